/*
 * Shows the game-problem form and submits it, with optional screenshots, to customer service.
 * onCreateView inflates the casual or the online ViewStub according to
 * GsdSdkPlatform.isCasualPlatform and picks the matching description text. Only the online form
 * gets a date button, which sets issueTime. checkAndSubmit validates the visible fields. When no
 * pictures were picked it calls submitQuestion directly with progress shown; otherwise it calls
 * uploadPictures, whose result goes to GameUploadCallback. submitWithPictures then sends the
 * question with a picture string. files and bitmaps grow together in onActivityResult and feed the
 * upload and the thumbnail grid.
 */
package com.uu.gsd.sdk.ui.custom_service;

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
import com.uu.gsd.sdk.utils.CheckUtil;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;
import com.uu.gsd.sdk.view.NoneScrollGridView;
import com.uu.gsd.sdk.util.DensityUtil;
import com.uu.gsd.sdk.util.FileUtil;
import com.uu.gsd.sdk.util.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 游戏问题
 */
public class GsdGameQuestionFragment extends BaseFragment {

    /**
     * Resolved to a layout id by name through MR in onCreateView.
     */
    private final static String LAYOUT_NAME = "gsd_frg_game_question_new";

    private ViewStub onlineStub;
    private ViewStub casualStub;
    private View submitBtn;
    private TextView shootDescText;
    private NoneScrollGridView gridView;
    private View dateBtn;
    /**
     * Found only in the casual stub; it stays null on the online platform.
     */
    private View channelTipsView;
    //params for online game.
    EditText serverEdit;
    EditText roleNameEdit;
    EditText contactEdit;
    EditText detailEdit;
    /**
     * mobileBrandEdit and downloadChannelEdit come from the casual stub, while serverEdit and
     * roleNameEdit come from the online one; the unused pair stays null.
     */
    EditText mobileBrandEdit;
    EditText downloadChannelEdit;
    TextView dateText;
    /**
     * Same index in files and bitmaps is the same picked image: files is uploaded and bitmaps is
     * shown by the grid adapter.
     */
    List files;
    List bitmaps;
    ImageGridAdapter imageAdapter;
    /**
     * Created once in showDatePopup and reused on later calls.
     */
    DatePopup popupWindow;
    /**
     * 1 for the casual form and 2 for the online form; showTipsDialog picks the dialog type from
     * it.
     */
    int platformType = 1;

    /**
     * checkAndSubmit sets this back to false whenever validation fails.
     */
    boolean submitting = false;

    /**
     * Set in onCreateView to match the inflated stub, and checked in checkAndSubmit before that
     * stub's views are read.
     */
    boolean isCasual = false;
    boolean isOnline = false;

    /**
     * Filled only by the casual branch of checkAndSubmit; they are null when the online form is
     * submitted.
     */
    String downloadChannel = null;
    String mobileBrand = null;

    //order info
    String contactNum = null;
    String detail = null;
    String server = null;
    String roleName = null;
    /**
     * Set only from outside this class, and never cleared by checkAndSubmit; the casual form does
     * not require it, but it is still sent with whatever value it last held.
     */
    String issueTime = null;

    void showTipsDialog() {
        int type = platformType == 1 ? 6 : 12;
        new TipsDialog(mContext, type, 50).show();
    }

    void submitWithPictures(String contentPic, boolean showProgress) {
        // always submits without showing the progress again
        submitQuestion(contentPic, false);
    }

    private void submitQuestion(String contentPic, boolean showProgress) {
        // checkAndSubmit passes true because nothing has shown progress yet; after an upload,
        // uploadPictures has already shown it.
        if (showProgress)
            showProgress();
        // Sends the fields cached by the last checkAndSubmit: server and roleName are null for the
        // casual form, and downloadChannel and mobileBrand are null for the online form.
        CustomerServiceClient.getInstance(mContext).submitIssueQuestion(this,
                server, roleName, issueTime, contactNum, detail, downloadChannel,
                mobileBrand, contentPic, new GameSubmitCallback(this, mContext));
    }

    void showDatePopup() {
        // Sized to the root view's width at the time of the first call.
        if (popupWindow == null) {
            popupWindow = new DatePopup(mContext, mRootView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, new GameDateSelectListener(this));
        }
        popupWindow.setFocusable(true);
        showPopup(popupWindow);
    }

    void checkAndSubmit() {
        boolean valid = true;
        // Cleared first so that no value from an earlier attempt or the other form reaches
        // submitQuestion.
        server = null;
        roleName = null;
        contactNum = null;
        detail = null;
        downloadChannel = null;
        mobileBrand = null;
        if (GsdSdkPlatform.getInstance().isCasualPlatform()) {
            if (isCasual) {
                downloadChannel = downloadChannelEdit.getText().toString().trim();
                mobileBrand = mobileBrandEdit.getText().toString().trim();
                contactNum = contactEdit.getText().toString().trim();
                detail = detailEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(downloadChannel) && !TextUtils.isEmpty(mobileBrand)
                        && !TextUtils.isEmpty(contactNum) && !TextUtils.isEmpty(detail)) {
                    // An invalid contact number only marks the form invalid, with no toast in this
                    // method.
                    if (!CheckUtil.isPhoneValid(contactNum, mContext)) {
                        valid = false;
                    } else if (files.size() == 0) {
                        submitQuestion(null, true);
                    } else {
                        uploadPictures();
                    }
                } else {
                    ToastUtil.ToastShort(mContext, MR.getStringByName(mContext, "gsd_please_put_in_must"));
                    valid = false;
                }
            }
        } else {
            if (isOnline) {
                // The online form requires server, role name and the picked issue time instead of
                // channel and brand.
                server = serverEdit.getText().toString().trim();
                roleName = roleNameEdit.getText().toString().trim();
                contactNum = contactEdit.getText().toString().trim();
                detail = detailEdit.getText().toString().trim();
                // issueTime is the time of the problem, set by the date popup (GameDateSelectListener);
                // until a time is picked the user sees the must-fill toast.
                if (!TextUtils.isEmpty(server) && !TextUtils.isEmpty(roleName) && !TextUtils.isEmpty(issueTime)
                        && !TextUtils.isEmpty(contactNum) && !TextUtils.isEmpty(detail)) {
                    if (!CheckUtil.isPhoneValid(contactNum, mContext)) {
                        valid = false;
                    } else if (files.size() == 0) {
                        submitQuestion(null, true);
                    } else {
                        uploadPictures();
                    }
                } else {
                    ToastUtil.ToastShort(mContext, MR.getStringByName(mContext, "gsd_please_put_in_must"));
                    valid = false;
                }
            }
        }
        // Any failed check clears the flag; on success it is left unchanged.
        if (!valid) {
            submitting = false;
        }
    }

    final void uploadPictures() {
        // Progress is shown before the asynchronous upload starts, and GameUploadCallback receives
        // the result.
        showProgress();
        CustomerServiceClient.getInstance(mContext).uploadImages(files, new GameUploadCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results skip handling but still reach super below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case DensityUtil.REQUEST_PICK_IMAGE:
                    if (null != data) {
                        String originalFilePath = null;
                        Uri imgUri = data.getData();
                        if (imgUri != null) {
                            originalFilePath = FileUtil.getPathFromUri((Activity) mContext,
                                    imgUri);
                            Bitmap bitmap = ImageUtil.decodeBitmap(originalFilePath,
                                    ImageUtil.THUMBNAIL_SIZE);
                            File file = ImageUtil.compressToFile(originalFilePath,
                                    80);
                            // A thumbnail is kept only together with its compressed file, so both
                            // lists grow in step before the grid refresh.
                            if (null != file) {
                                files.add(file);
                                bitmaps.add(bitmap);
                                imageAdapter.notifyDataSetChanged();
                            } else {
                                LogUtil.e(TAG,
                                        " the image you select is not exist !");
                            }
                        }
                    }
                    break;
            }
        }
        // Called for every result, including the handled image pick.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mRootView = inflater.inflate(
                MR.getIdByLayoutName(mContext, LAYOUT_NAME), container, false);

        // This view is part of the shared layout, so it is found before the stubs; each branch
        // only chooses its descText.
        shootDescText = (TextView) findViewByName("gsd_shoot_desc");
        String descText;
        // The casual form has download-channel, mobile-brand and channel-tips views, and no date
        // button.
        if (GsdSdkPlatform.getInstance().isCasualPlatform()) { // casual account
            casualStub = (ViewStub) findViewByName("gsd_vs_game_casual");
            casualStub.inflate();
            platformType = 1;
            downloadChannelEdit = (EditText) findViewByName("gsd_edt_download_channel");
            channelTipsView = findViewByName("gsd_channel_tips");
            mobileBrandEdit = (EditText) findViewByName("gsd_edt_mobile_brand");
            isCasual = true;
            descText = MR.getStringByName(mContext, "gsd_game_question_shoot");
            channelTipsView.setOnClickListener(new ChannelTipsClickListener(this));
        } else {
            // The date button is wired only here, because only the online form requires issueTime.
            onlineStub = (ViewStub) findViewByName("gsd_vs_game_online");
            onlineStub.inflate();
            platformType = 2;
            serverEdit = (EditText) findViewByName("gsd_edt_sever");
            roleNameEdit = (EditText) findViewByName("gsd_edt_role_name");
            descText = MR.getStringByName(mContext, "gsd_game_online_shoot_desc");
            dateBtn = findViewByName("gsd_btn_select_date");
            isOnline = true;
            dateBtn.setOnClickListener(new GameDateClickListener(this));
        }

        int normalTextColor = Color.parseColor("#a9a9a9");
        int btnTextColor = Color.parseColor("#f27746");
        // The clickable part is drawn in btnTextColor and triggers GameExampleLinkListener;
        // LinkMovementMethod lets the span receive clicks.
        SpannableString spannableString = ActionReporter.ViewHolder.createLinkText(
                descText, normalTextColor, btnTextColor, 4,
                new GameExampleLinkListener(this, btnTextColor));
        shootDescText.setMovementMethod(LinkMovementMethod.getInstance());
        shootDescText.setText(spannableString);
        shootDescText.setHighlightColor(Color.TRANSPARENT);

        ((TextView) findViewByName("title_bar_title")).setText(MR.getStringByName(mContext, "gsd_game_problem"));
        submitBtn = findViewByName("gsd_btn_submit");
        dateText = (TextView) findViewByName("gsd_tv_date");
        contactEdit = (EditText) findViewByName("gsd_edt_contact_num");
        detailEdit = (EditText) findViewByName("gsd_edt_detail");
        gridView = (NoneScrollGridView) findViewByName("gsd_img_gv_capture");

        // Both lists are created before the adapter, which holds bitmaps, so items appended later
        // show after notifyDataSetChanged.
        files = new ArrayList();
        bitmaps = new ArrayList();
        imageAdapter = new ImageGridAdapter(mContext, bitmaps);

        gridView.setAdapter(imageAdapter);

        //back to previous page
        findViewByName("backbtn").setOnClickListener(new GameBackClickListener(this));

        //confirm to submit the problem
        submitBtn.setOnClickListener(new GameSubmitClickListener(this));

        gridView.setOnItemClickListener(new GameImageItemClickListener(this));

        return mRootView;
    }

}
