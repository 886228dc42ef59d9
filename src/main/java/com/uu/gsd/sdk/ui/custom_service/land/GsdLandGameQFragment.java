/*
 * A customer-service form fragment for reporting a game question. onCreateView inflates one of two
 * form variants, depending on whether the platform is casual, and reads the question type from the
 * arguments. onClick validates the typed fields into the string fields and then either submits
 * right away or uploads the picked images first. onActivityResult compresses each picked image and
 * appends it to imageFiles and imageBitmaps together, and the grid adapter draws from the bitmap
 * list. The submitting flag blocks repeat taps; here it is cleared only when validation fails.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.ActionReporter;
import com.uu.gsd.sdk.adapter.ImageGridAdapter;
import com.uu.gsd.sdk.client.CustomerServiceClient;
import com.uu.gsd.sdk.ui.custom_service.DatePopup;
import com.uu.gsd.sdk.ui.custom_service.TipsDialog;
import com.uu.gsd.sdk.util.DensityUtil;
import com.uu.gsd.sdk.util.FileUtil;
import com.uu.gsd.sdk.util.ImageUtil;
import com.uu.gsd.sdk.utils.KeyboardUtil;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.PhoneNumberChecker;
import com.uu.gsd.sdk.utils.ToastUtil;
import com.uu.gsd.sdk.view.NoneScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GsdLandGameQFragment extends BaseFragment implements
		View.OnClickListener {
	private View backButton, submitButton;
	private TextView titleText;
	private ViewStub casualStub, onlineStub;
	private TextView descText;

	private EditText mobileBrandEdit, contactEdit, detailEdit, roleNameEdit, serverEdit;
	private EditText channelEdit;
	private View channelTipsView;
	private View dateButton;
	TextView dateText;
	private DatePopup datePopup;
	private NoneScrollGridView imageGrid;

	ImageGridAdapter imageAdapter;
	List imageBitmaps;
	List imageFiles;

	/**
	 * Set by onCreateView to 1 on the casual platform and 2 otherwise, and read only by
	 * showTipsDialog.
	 */
	int questionType = 2;
	boolean submitting = false;
	private boolean casual = false;
	/**
	 * Stays 12 when there are no arguments or the key is missing; it is sent with every submission
	 * and chooses the title.
	 */
	private int gameQuestionType = 12;

	private String channel = null;
	private String mobileBrand = null;
	private String contact = null;
	private String detail = null;
	private String server = null;
	private String roleName = null;
	/**
	 * Unlike the other fields, onClick never resets this, so a date picked earlier is still
	 * present on later submit attempts.
	 */
	String issueTime = null;

	static void showTipsDialog(GsdLandGameQFragment fragment) {
		// For example, the casual form (questionType 1) gives issue type 6, and the online form
		// (2) gives 12.
		int issueType = fragment.questionType == 1 ? 6 : 12;
		new TipsDialog(fragment.context, issueType, 50).show();
	}

	// Always submits without showing the loading view again
	static void submitAfterUpload(GsdLandGameQFragment fragment, String images, boolean showLoading) {
		fragment.submitQuestion(images, false);
	}

	/**
	 * Sends whatever the field values hold at call time, so onClick must fill them first. issueTime
	 * is never read from a view here; on the casual path it is sent as it stands.
	 */
	private void submitQuestion(String images, boolean showLoading) {
		if (showLoading) {
			showLoading();
		}
		// Fields that onClick did not fill stay null: server and roleName on the casual path,
		// channel and mobileBrand on the online path.
		CustomerServiceClient.getInstance(context).submitQuestion(this, server,
				roleName, issueTime, gameQuestionType, contact, detail, channel, mobileBrand, images,
				new GameQCommitListener(this, context));
	}

	public static GsdLandGameQFragment newInstance(int type) {
		GsdLandGameQFragment f = new GsdLandGameQFragment();
		Bundle args = new Bundle();
		// onCreateView reads this key; 12, 2001 and 2003 each get a title, and other values leave
		// the title untouched but are still sent.
		args.putInt("game_question_type", type);
		f.setArguments(args);
		return f;
	}

	private void submitWithImages() {
		// Loading is shown before the upload starts, and the live imageFiles list is handed to the
		// client.
		showLoading();
		CustomerServiceClient.getInstance(context).uploadImages(imageFiles,
				new GameQListDataListener(this));

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful image pick is handled, and super still receives every result.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case DensityUtil.REQUEST_PICK_IMAGE:
				if (data != null) {
					Uri selectedImage = data.getData();
					if (selectedImage != null) {
						String fileSrc = FileUtil.getPathFromUri(
								(Activity) context, selectedImage);
						// The preview bitmap is decoded from the original path, while the file
						// returned by compressImage is what later goes to uploadImages.
						Bitmap bp = ImageUtil.decodeBitmap(fileSrc,
								ImageUtil.maxSize);
						File f = ImageUtil.compressImage(fileSrc, 80);

						// On a null file neither list gains an entry, so imageFiles and
						// imageBitmaps stay aligned index by index.
						if (f == null) {
							LogUtil.e(tag,
									" the image you select is not exist !");
							break;
						}
						imageFiles.add(f);
						imageBitmaps.add(bp);

						imageAdapter.notifyDataSetChanged();
					}

				}
				break;
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// Only the submit branch ever sets this to false; back and date taps leave it true.
		boolean validated = true;

		if (v == backButton) {
			KeyboardUtil.hideKeyboard(context);
			goBack();
		} else if (v == submitButton) {// 提交
			if (submitting)
				return;
			submitting = true;
			// Clearing these first keeps values from an earlier attempt out of this one.
			server = null;
			roleName = null;
			contact = null;
			detail = null;
			channel = null;
			mobileBrand = null;
			if (GsdSdkPlatform.getInstance().isCasualPlatform()) { // 随玩
				// casual is set in onCreateView under the same platform check, so the casual edit
				// fields are bound here.
				if (casual) {
					channel = channelEdit.getText().toString().trim();
					mobileBrand = mobileBrandEdit.getText().toString().trim();
					contact = contactEdit.getText().toString().trim();
					detail = detailEdit.getText().toString().trim();

					if (TextUtils.isEmpty(channel)
							|| TextUtils.isEmpty(mobileBrand)
							|| TextUtils.isEmpty(contact)
							|| TextUtils.isEmpty(detail)) {
						ToastUtil.ToastShort(context, MR.getStringByName(
								context, "gsd_please_put_in_must"));
						validated = false;
					}else if(!PhoneNumberChecker.isValid(contact, context)){
						validated = false;
					}else {
						// With no images the question is sent at once with null images; otherwise
						// the upload runs first.
						if (imageFiles.size() == 0) {
							submitQuestion(null, true);
						} else {
							submitWithImages();
						}
					}
				}
				// After a request is started the flag stays true here, so further taps return
				// early.
				if (validated == false) {
					submitting = false;
				}
			} else { // 一般版本
				server = serverEdit.getText().toString().trim();
				roleName = roleNameEdit.getText().toString().trim();
				contact = contactEdit.getText().toString().trim();
				detail = detailEdit.getText().toString().trim();
				// issueTime must also be set, which is only possible through the date popup callback,
				// not by typing.
				if (TextUtils.isEmpty(server) || TextUtils.isEmpty(roleName) || TextUtils.isEmpty(issueTime)
						|| TextUtils.isEmpty(contact) || TextUtils.isEmpty(detail)) {
					ToastUtil.ToastShort(context, MR.getStringByName(context, "gsd_please_put_in_must"));
					validated = false;
				}else if(!PhoneNumberChecker.isValid(contact, context)){
					validated = false;
				}else {
					if (imageFiles.size() == 0) {
						submitQuestion(null, true);
					} else {
						submitWithImages();
					}
				}
				if (validated == false) {
					submitting = false;
				}
			}
			// The report fires on every submit tap that passes the guard, even when validation
			// fails.
			ActionReporter.ViewHolder.report(110, null);
		} else if (v == dateButton) {
			KeyboardUtil.hideKeyboard(context);

			// The popup is built once, sized to the root view's width at the first tap, and reused
			// afterwards.
			if (datePopup == null) {
				datePopup = new DatePopup(context, rootView.getWidth(),
						ViewGroup.LayoutParams.WRAP_CONTENT, new GameQInfoCallback(this));
			}
			datePopup.setFocusable(true);

			ActionReporter.ViewHolder.showPopup(datePopup, rootView);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				MR.getIdByLayoutName(context, "gsd_custom_land_game"), parent,
				false);
		descText = (TextView) findView("gsd_shoot_desc");

		String tips;
		if (GsdSdkPlatform.getInstance().isCasualPlatform()) {//用于随玩
			tips = MR.getStringByName(context, "gsd_game_question_shoot");

			casualStub = (ViewStub) this.findView("gsd_vs_game_casual");
			// The views bound below live in the inflated stub, so the stub must be inflated before
			// findView can reach them.
			casualStub.inflate();
			questionType = 1;

			channelEdit = (EditText) this.findView("gsd_edt_download_channel");
			channelTipsView = this.findView("gsd_channel_tips");
			mobileBrandEdit = (EditText) this.findView("gsd_edt_mobile_brand");

			casual = true;

			channelTipsView.setOnClickListener(new ChannelTipsClickListener(this));
		} else {
			onlineStub = (ViewStub) this.findView("gsd_vs_game_online");
			onlineStub.inflate();
			tips = MR.getStringByName(context, "gsd_game_online_shoot_desc");
			questionType = 2;

			serverEdit = (EditText) findView("gsd_edt_sever");
			roleNameEdit = (EditText) findView("gsd_edt_role_name");
			dateButton = findView("gsd_btn_select_date");
			dateButton.setOnClickListener(this);
		}

		int annotationColor = MR.getColorByName(context,
				"gsd_custom_color_annotation");
		int linkColor = MR.getColorByName(context, "gsd_custom_land_mian_color");

		SpannableString descSpan = ActionReporter.ViewHolder.createLinkText(tips, annotationColor,
				linkColor, 4, new DescLinkListener(this, linkColor));

		// LinkMovementMethod lets the clickable spans receive taps, and the transparent highlight
		// hides the tap background.
		descText.setMovementMethod(LinkMovementMethod.getInstance());
		descText.setText(descSpan);
		descText.setHighlightColor(Color.TRANSPARENT);
		titleText = (TextView) this.findView("title_bar_title");

		backButton = this.findView("backbtn");

		submitButton = this.findView("gsd_btn_submit");
		dateText = (TextView) this.findView("gsd_tv_date");
		contactEdit = (EditText) this.findView("gsd_edt_contact_num");
		detailEdit = (EditText) this.findView("gsd_edt_detail");
		imageGrid = (NoneScrollGridView) this.findView("gsd_img_gv_capture");

		Bundle args = getArguments();
		if (args != null) {
			gameQuestionType = args.getInt("game_question_type",
					12);
		}

		if (gameQuestionType == 12) {
			titleText.setText("游戏问题");
		} else if (gameQuestionType == 2001) {
			titleText.setText("游戏建议");
		} else if (gameQuestionType == 2003) {
			titleText.setText("反馈bug");
		}

		// The adapter is built on imageBitmaps, and onActivityResult calls notifyDataSetChanged
		// after appending to it.
		imageFiles = new ArrayList();
		imageBitmaps = new ArrayList();
		imageAdapter = new ImageGridAdapter(context, imageBitmaps);
		imageGrid.setAdapter(imageAdapter);

		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		imageGrid.setOnItemClickListener(new ImageItemClickListener(this));

		return rootView;
	}

}
