/*
 * Shows the recharge-problem form and submits it to customer service. onCreateView inflates one of
 * two ViewStubs, casual or online, according to GsdSdkPlatform.isCasualPlatform. It records which
 * one in platformType and the isCasual/isOnline flags, and wires the buttons to listener classes
 * that receive this fragment. A submit goes through checkAndSubmit, which rereads the inputs into
 * the order-info fields and calls uploadPictures only if every check passes. ChargeUploadCallback
 * gets the upload result, and submitQuestion sends the cached fields with a picture string. Picked
 * images arrive in onActivityResult and are appended to files and bitmaps together.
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
 * 充值问题
 */
public class GsdChargeQuestionFragment extends BaseFragment {

    /**
     * Starting value of chargeWayCode; checkAndSubmit reads the charge-way code (16, 19, 29, 30,
     * 31) to decide which extra field is required, and it is sent to the server as such.
     */
    private static final int DEFAULT_CHARGE_WAY = 16;
    /**
     * Resolved to a layout id by name through MR in onCreateView.
     */
    private static final String LAYOUT_NAME = "gsd_frg_charge_question_new";

    /**
     * onCreateView looks up and inflates only one of these two stubs, chosen by isCasualPlatform;
     * the other field stays null.
     */
    private ViewStub onlineStub;
    private ViewStub casualStub;
    private View submitBtn;
    private TextView shootDescText;
    private NoneScrollGridView gridView;
    private View dateBtn;
    private View chargeWayBtn;
    private View orderTipView;

    /**
     * Starts at the default, so a casual user who never changes the charge way falls into the
     * 16/19 branch of checkAndSubmit and must enter an order number.
     */
    int chargeWayCode = DEFAULT_CHARGE_WAY;
    /**
     * checkAndSubmit sets this back to false whenever validation fails.
     */
    boolean submitting = false;
    /**
     * Set in onCreateView to match the inflated stub; checkAndSubmit reads a branch's fields only
     * when its flag is set, because the other stub's views were never looked up and are null.
     */
    boolean isCasual = false;
    boolean isOnline = false;
    boolean pending = false;

    ChargeSelector chargeWaySelector;
    List chargeWays;
    TextView chargeWayText;
    TextView dateText;
    EditText serverEdit;
    EditText roleNameEdit;
    EditText mobileEdit;
    EditText orderEdit;
    EditText chargeNumEdit;
    EditText contactEdit;
    EditText detailEdit;
    /**
     * Created once in showDatePopup and reused on later calls.
     */
    DatePopup popupWindow;
    View mobileLayout;
    View orderLayout;

    //images gridView params.
    List bitmaps;
    /**
     * Kept in step with bitmaps: onActivityResult appends a compressed file here and its thumbnail
     * there together, so index i in both lists is the same image. files is what gets uploaded, and
     * bitmaps is what the grid adapter shows.
     */
    List files;
    ImageGridAdapter imageAdapter;
    /**
     * 1 for the casual form and 2 for the online form, set in onCreateView; loadChargeWays and
     * showTipsDialog both branch on it.
     */
    int platformType = 1;

    //order info
    String chargeTime;
    /**
     * The charge-way label read from chargeWayText; it is only checked for being non-empty, while
     * chargeWayCode is the value sent with the question.
     */
    String chargeWay;
    String server;
    String roleName;
    String mobile;
    String orderNo;
    String chargeNum;
    String contactNum;
    String detail;

    /**
     * load the charge ways.
     */
    final void loadChargeWays() {
        // Only the casual form has a charge-way selector, so settings are fetched only there;
        // onCreateView sets platformType before calling this.
        if (1 == platformType) {
            CustomerServiceClient.getInstance(mContext)
                    .getSetting(this, new ChargeSettingCallback(this, mContext));
        }
    }

    final void uploadPictures() {
        // Progress is shown before the asynchronous upload starts, and ChargeUploadCallback
        // receives the result.
        showProgress();
        CustomerServiceClient.getInstance(mContext).uploadImages(files, new ChargeUploadCallback(this));
    }

    void showTipsDialog() {
        int type = platformType == 1 ? 9 : 10;
        new TipsDialog(mContext, type, 50).show();
    }

    void submitQuestion(String contentPic) {
        // Sends the values cached by the last checkAndSubmit. Fields that were cleared there and
        // not refilled go as null: server and roleName in the casual form, and mobile or orderNo
        // depending on the charge way and platform.
        CustomerServiceClient.getInstance(mContext).submitRechargeQuestion(this, server, roleName, chargeNum,
                chargeTime, contactNum, detail, contentPic, chargeWayCode, mobile, orderNo,
                new ChargeSubmitCallback(this, mContext));
    }

    void showDatePopup() {
        // Sized to the root view's width at the time of the first call.
        if (popupWindow == null) {
            popupWindow = new DatePopup(mContext, mRootView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, new ChargeDateSelectListener(this));
        }
        popupWindow.setFocusable(true);
        showPopup(popupWindow);
    }

    void checkAndSubmit() {
        boolean valid = true;
        // Cleared first so that a value from an earlier attempt never reaches submitQuestion when
        // the current path leaves it unfilled; chargeTime and chargeWay are not cleared here.
        server = null;
        roleName = null;
        chargeNum = null;
        contactNum = null;
        detail = null;
        mobile = null;
        orderNo = null;
        if (GsdSdkPlatform.getInstance().isCasualPlatform()) {
            if (isCasual) {
                chargeNum = chargeNumEdit.getText().toString().trim();
                contactNum = contactEdit.getText().toString().trim();
                chargeWay = chargeWayText.getText().toString().trim();
                detail = detailEdit.getText().toString().trim();
                // chargeTime is not read from a field here: it is the charge time picked in the date
                // popup, so submission is blocked until a time has been chosen.
                if (!TextUtils.isEmpty(chargeNum) && !TextUtils.isEmpty(chargeTime)
                        && !TextUtils.isEmpty(contactNum) && !TextUtils.isEmpty(chargeWay)
                        && !TextUtils.isEmpty(detail)) {
                    // some charge ways also need the mobile or the order number
                    if (chargeWayCode == 29 || chargeWayCode == 30 || chargeWayCode == 31) {
                        // Example: code 30 with an empty mobile shows the must-fill toast; a
                        // non-empty mobile that fails CheckUtil.isPhoneValid only marks the form
                        // invalid, with no toast in this method.
                        mobile = mobileEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(mobile)) {
                            ToastUtil.ToastShort(mContext, MR.getStringByName(mContext, "gsd_please_put_in_must"));
                            valid = false;
                        } else if (!CheckUtil.isPhoneValid(mobile, mContext)) {
                            valid = false;
                        }
                    } else if (chargeWayCode == 16 || chargeWayCode == 19) {
                        // Codes 16 and 19 require an order number; any other code requires neither
                        // mobile nor order number.
                        orderNo = orderEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(orderNo)) {
                            ToastUtil.ToastShort(mContext, MR.getStringByName(mContext, "gsd_please_put_in_must"));
                            valid = false;
                        }
                    }
                    // The contact number and picture checks run only after the charge-way-specific
                    // field has passed, and the upload starts only when both succeed.
                    if (valid) {
                        if (!CheckUtil.isPhoneValid(contactNum, mContext)) {
                            valid = false;
                        } else if (files.size() == 0) {
                            ToastUtil.ToastShort(mContext, MR.getStringByName(mContext, "gsd_at_last_one_pic"));
                            valid = false;
                        } else {
                            uploadPictures();
                        }
                    }
                } else {
                    // A single toast covers any missing required field.
                    ToastUtil.ToastShort(mContext, MR.getStringByName(mContext, "gsd_please_put_in_must"));
                    valid = false;
                }
            }
        } else {
            if (isOnline) {
                // The online form asks for server and role name in place of the charge way, with
                // no mobile or order-number check.
                server = serverEdit.getText().toString().trim();
                roleName = roleNameEdit.getText().toString().trim();
                chargeNum = chargeNumEdit.getText().toString().trim();
                contactNum = contactEdit.getText().toString().trim();
                detail = detailEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(server) && !TextUtils.isEmpty(roleName) && !TextUtils.isEmpty(chargeNum)
                        && !TextUtils.isEmpty(chargeTime) && !TextUtils.isEmpty(contactNum)
                        && !TextUtils.isEmpty(detail)) {
                    if (!CheckUtil.isPhoneValid(contactNum, mContext)) {
                        valid = false;
                    } else if (files.size() == 0) {
                        ToastUtil.ToastShort(mContext, MR.getStringByName(mContext, "gsd_at_last_one_pic"));
                        valid = false;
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results skip handling but still reach super below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Only the image pick is handled; any other request code is passed to super
                // without being handled.
                case DensityUtil.REQUEST_PICK_IMAGE:
                    if (data != null) {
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
                            // lists grow in step; the adapter refresh shows the new image in the
                            // grid.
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
        // Called for every result, including the request codes handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(
                MR.getIdByLayoutName(mContext, LAYOUT_NAME), container, false);

        // The casual form adds the charge-way selector, the mobile and order-number fields, and
        // the order tip.
        if (GsdSdkPlatform.getInstance().isCasualPlatform()) { // casual account
            casualStub = (ViewStub) findViewByName("gsd_vs_charge_casual");
            casualStub.inflate();
            // Must be set before loadChargeWays runs later in this method.
            platformType = 1;
            chargeWayText = (TextView) findViewByName("gsd_tv_charge_way");
            chargeWayBtn = findViewByName("gsd_btn_select_charge_way");

            mobileEdit = (EditText) findViewByName("gsd_edt_charge_mobile");
            orderEdit = (EditText) findViewByName("gsd_edt_charge_order");
            orderTipView = findViewByName("gsd_charge_order_tip");
            mobileLayout = findViewByName("gsd_ll_charge_mobile");
            orderLayout = findViewByName("gsd_ll_order_num");
            isCasual = true;
            chargeWayBtn.setOnClickListener(new ChargeWayClickListener(this));
            orderTipView.setOnClickListener(new OrderTipClickListener(this));
        } else {
            // The online form adds the server and role-name fields instead.
            onlineStub = (ViewStub) findViewByName("gsd_vs_charge_online");
            onlineStub.inflate();
            platformType = 2;
            serverEdit = (EditText) findViewByName("gsd_edt_sever");
            roleNameEdit = (EditText) findViewByName("gsd_edt_role_name");
            isOnline = true;
        }
        ((TextView) findViewByName("title_bar_title")).setText(MR.getStringByName(mContext, "gsd_charge_problem"));
        submitBtn = findViewByName("gsd_btn_submit");
        chargeNumEdit = (EditText) findViewByName("gsd_edt_charge_num");
        dateText = (TextView) findViewByName("gsd_tv_date");
        dateBtn = findViewByName("gsd_btn_select_date");
        contactEdit = (EditText) findViewByName("gsd_edt_contact_num");

        detailEdit = (EditText) findViewByName("gsd_edt_detail");
        gridView = (NoneScrollGridView) findViewByName("gsd_img_gv_capture");
        shootDescText = (TextView) findViewByName("gsd_shoot_desc");
        String descText = MR.getStringByName(mContext, "gsd_charge_example_desc");
        // Gray text for the description and orange for its clickable part; the link color is also
        // passed to the link listener.
        int normalTextColor = Color.parseColor("#a9a9a9");
        int btnTextColor = Color.parseColor("#f27746");
        SpannableString spannableString = ActionReporter.ViewHolder.createLinkText(
                descText, normalTextColor, btnTextColor, 4,
                new ChargeExampleLinkListener(this, btnTextColor));
        // LinkMovementMethod lets the span in the text receive clicks, and the transparent
        // highlight hides the press color.
        shootDescText.setMovementMethod(LinkMovementMethod.getInstance());
        shootDescText.setText(spannableString);
        shootDescText.setHighlightColor(Color.TRANSPARENT);
        // Both lists are created before the adapter, which holds the bitmaps list, so items
        // appended later appear after notifyDataSetChanged.
        bitmaps = new ArrayList();
        files = new ArrayList();
        imageAdapter = new ImageGridAdapter(mContext, bitmaps);

        gridView.setAdapter(imageAdapter);

        loadChargeWays();

        dateBtn.setOnClickListener(new ChargeDateClickListener(this));

        //back to previous page
        findViewByName("backbtn").setOnClickListener(new ChargeBackClickListener(this));

        //confirm to submit the problem
        submitBtn.setOnClickListener(new ChargeSubmitClickListener(this));

        gridView.setOnItemClickListener(new ChargeImageItemClickListener(this));

        return mRootView;
    }
}
