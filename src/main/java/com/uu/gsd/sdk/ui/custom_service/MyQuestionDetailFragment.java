/*
 * Shows one customer-service question's progress. newInstance stores the bug id in the arguments,
 * and initViews reads it and binds every view field. initData then calls loadDetail, which starts
 * the detail request with a DetailLoadCallback. showDetail fills the page from a data object, and
 * submitRating sends a rating through a DetailRatingCallback that holds the dialog. initViews must
 * run before showDetail, because showDetail writes into the views it assigns. bugId is shared by
 * both requests.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.CustomerServiceClient;
import com.uu.gsd.sdk.data.QuestionDetail;
import com.uu.gsd.sdk.util.DensityUtil;
import com.uu.gsd.sdk.view.GsdNetworkImageView;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * One question's detail and progress: what was sent, the screenshots (tap to enlarge), the reply,
 * the steps with their times, and, once handled, the rating (satisfied, or the rating dialog).
 */
public class MyQuestionDetailFragment extends BaseFragment {

	String bugId;
	TextView bugIdText;
	TextView telText;
	TextView descText;
	TextView infoText;
	TextView replyText;
	LinearLayout imageLayout;
	StepViewIndicator stepView;
	View rateLayout;
	View satisfiedButton;
	View notSatisfiedButton;
	View thankView;

	public static MyQuestionDetailFragment newInstance(String bugId) {
		Bundle bundle = new Bundle();
		// This key must match the one read in initViews.
		bundle.putString("bundle_params_bug_id", bugId);
		MyQuestionDetailFragment fragment = new MyQuestionDetailFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected String getLayoutName() {
		return "gsd_cs_frg_question_detail";
	}

	@Override
	protected void initViews() {
		// Precondition: the fragment was built by newInstance. Otherwise getArguments returns null
		// here.
		bugId = getArguments().getString("bundle_params_bug_id");
		((TextView) findViewByName("title_bar_title")).setText(MR.getStringByName(mContext, "gsd_question_progress"));
		bugIdText = (TextView) findViewByName("gsd_detail_bug_id");
		telText = (TextView) findViewByName("gsd_detail_tel");
		descText = (TextView) findViewByName("gsd_detail_desc");
		infoText = (TextView) findViewByName("gsd_detail_info");
		replyText = (TextView) findViewByName("gsd_detail_reply");
		imageLayout = (LinearLayout) findViewByName("gsd_detail_images");
		stepView = (StepViewIndicator) findViewByName("step_view");
		rateLayout = findViewByName("gsd_ll_satisfied");
		satisfiedButton = findViewByName("gsd_my_question_satisfied");
		notSatisfiedButton = findViewByName("gsd_my_question_not_satisfied");
		thankView = findViewByName("gsd_tv_thank_evaluate");
		// One DetailClickListener instance is shared by both rating buttons.
		DetailClickListener listener = new DetailClickListener(this);
		satisfiedButton.setOnClickListener(listener);
		notSatisfiedButton.setOnClickListener(listener);
		findViewByName("backbtn").setOnClickListener(new PageBackClickListener(this));
	}

	@Override
	protected void initData() {
		loadDetail();
	}

	final void loadDetail() {
		showProgress();
		CustomerServiceClient.getInstance(mContext).getQuestionDetail(this, bugId, new DetailLoadCallback(this, mContext));
	}

	/** type 1: satisfied; -1: the three ratings of the dialog, which closes once they are in. */
	final void submitRating(int type, Dialog dialog, String satisfaction, String service, String efficiency) {
		showProgress();
		CustomerServiceClient.getInstance(mContext).submitRating(this, bugId, type, satisfaction, service, efficiency,
				new DetailRatingCallback(this, mContext, dialog));
	}

	final void showDetail(JSONObject data) {
		QuestionDetail detail = new QuestionDetail();
		detail.parse(data);
		bugIdText.setText(detail.bugId);
		telText.setText(detail.tel);
		descText.setText(detail.description);
		// A null or empty reply shows the waiting-for-reply text instead.
		replyText.setText(TextUtils.isEmpty(detail.reply) ? MR.getStringByName(mContext, "gsd_wait_for_reply") : detail.reply);
		// Each label and value is added only when the value is non-empty, and each ends with a
		// newline that trim drops from the last one. For example, only a server name and a money
		// value give two lines.
		StringBuilder info = new StringBuilder();
		addInfo(info, "gsd_cs_label_server", detail.serverName);
		addInfo(info, "gsd_cs_label_role", detail.roleName);
		addInfo(info, "gsd_cs_label_channel", detail.downloadChannel);
		addInfo(info, "gsd_cs_label_brand", detail.phoneBrand);
		addInfo(info, "gsd_cs_label_occur_time", detail.occurTime);
		addInfo(info, "gsd_cs_label_charge_time", detail.chargeTime);
		addInfo(info, "gsd_cs_label_money", detail.money);
		// The charge way is listed only for question type 9. Any other type passes null, which
		// addInfo skips.
		addInfo(info, "gsd_cs_label_charge_way", detail.questionType == 9
				? QuestionDetail.getChargeWayName(mContext, detail.chargeWay) : null);
		addInfo(info, "gsd_cs_label_charge_mobile", detail.chargeMobile);
		addInfo(info, "gsd_cs_label_order", detail.orderId);
		infoText.setText(info.toString().trim());
		// Clearing first keeps a second showDetail call, such as after a reload, from doubling the
		// thumbnails.
		imageLayout.removeAllViews();
		// Thumbnails are 80dp squares, converted to pixels for the layout params.
		int size = DensityUtil.dip2px(mContext, 80);
		// A null images array gives no thumbnails.
		for (int i = 0; detail.images != null && i < detail.images.length(); i++) {
			GsdNetworkImageView image = new GsdNetworkImageView(mContext);
			// The url also goes into the view's tag, where a click handler can read it.
			image.setTag(detail.images.optString(i));
			image.setTopicListImageUrl(detail.images.optString(i));
			image.setOnClickListener(new DetailClickListener(this));
			imageLayout.addView(image, new LinearLayout.LayoutParams(size, size));
		}
		// Step names come from an array resource. The four times below follow the same order:
		// created, accepted, handled, resolved.
		String[] steps = getResources().getStringArray(MR.getIdByArrayName(mContext, "gsd_custom_status"));
		// status is 1-based, but setSteps takes a 0-based index. For example, status 3 becomes
		// index 2, which marks the first three steps done. A missing time becomes null and is
		// drawn as no time.
		stepView.setSteps(steps, Arrays.asList(twoLines(detail.createTime), twoLines(detail.acceptTime),
				twoLines(detail.handleTime), twoLines(detail.resolveTime)), detail.status - 1);
		// evaluated is compared as the string "1". The rating row shows only when the question is
		// unrated and has status 3, and the thanks text shows only once it is rated.
		boolean rated = "1".equals(detail.evaluated);
		rateLayout.setVisibility(!rated && detail.status == 3 ? View.VISIBLE : View.GONE);
		thankView.setVisibility(rated ? View.VISIBLE : View.GONE);
	}

	/**
	 * The label text and value are joined with no separator, so any separator has to be in the
	 * label string itself.
	 */
	private void addInfo(StringBuilder info, String labelName, String value) {
		if (!TextUtils.isEmpty(value)) {
			info.append(MR.getStringByName(mContext, labelName)).append(value).append('\n');
		}
	}

	/** "date time" on two lines; null for no time. */
	private static String twoLines(String time) {
		// Every space is replaced, not only the first. For example, "d t" becomes "d\nt".
		return TextUtils.isEmpty(time) ? null : time.replace(' ', '\n');
	}
}
