/*
 * Builds a bug-report form, checks what the user entered, and submits it with any attached images.
 * onCreateView finds the fields, hides the server and role rows on the casual platform, and passes
 * this fragment to its click listeners. submit copies the trimmed field text into the fragment's
 * string fields and checks the required ones and the contact. It then either sends the report at
 * once or starts an image upload, and submitReport sends those saved strings. onActivityResult
 * adds each picked image to two matched lists: a file for upload and a bitmap for the preview
 * grid.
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
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;
import com.uu.gsd.sdk.utils.ValidateUtil;
import com.uu.gsd.sdk.util.DensityUtil;
import com.uu.gsd.sdk.util.FileUtil;
import com.uu.gsd.sdk.util.ImageUtil;
import com.uu.gsd.sdk.view.NoneScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The static helpers below take the fragment as a parameter and read and write its package-private
 * fields directly.
 */
public class GsdLandReportPlugFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(MR.getIdByLayoutName(context, "gsd_custom_land_report_bug"), container, false);
        descText = (TextView) findView("gsd_shoot_desc");


        viewStub = (ViewStub) findView("gsd_vs_game_online");
        // inflate() replaces the stub with its layout, and a ViewStub can be inflated only once,
        // so this runs once per view creation.
        viewStub.inflate();

        serverLayout = (ViewGroup) findView("id_report_server");
        serverDivider = findView("id_report_server_divider");

        roleLayout = (ViewGroup) findView("id_report_role");
        roleDivider = findView("id_report_role_divider");

        // reportType 1 is casual and 2 is everything else. It also sets which example the guide
        // dialog shows.
        if (GsdSdkPlatform.getInstance().isCasualPlatform()) {
            reportType = 1;
            serverLayout.setVisibility(View.GONE);
            serverDivider.setVisibility(View.GONE);
            roleLayout.setVisibility(View.GONE);
            roleDivider.setVisibility(View.GONE);
        } else {
            reportType = 2;
        }

        serverEdit = (EditText) findView("gsd_edt_sever");
        roleEdit = (EditText) findView("gsd_edt_role_name");
        dateButton = findView("gsd_btn_select_date");

        // submit reads the edit fields only while this is true; otherwise it clears the captured
        // values and resets submitting.
        viewsReady = true;
        dateButton.setOnClickListener(new ReportPlugDateClickListener(this));

        String descStr = MR.getStringByName(context, "gsd_game_online_shoot_desc");
        // 设置颜色
        int color = MR.getColorByName(context, "gsd_custom_color_annotation");
        int linkColor = MR.getColorByName(context, "gsd_custom_land_mian_color");

        SpannableString descSpan = ActionReporter.ViewHolder.createLinkText(descStr, color, linkColor, 4, new LinkClickListener(this,linkColor));

        // LinkMovementMethod lets the clickable span in the text receive taps. The transparent
        // highlight stops a coloured background from flashing over the link when it is tapped.
        descText.setMovementMethod(LinkMovementMethod.getInstance());
        descText.setText(descSpan);
        descText.setHighlightColor(Color.TRANSPARENT);

        TextView titleView = (TextView) findView("title_bar_title");
        titleView.setText(MR.getStringByName(context, "gsd_custom_land_report_plug"));

        submitButton = findView("gsd_btn_submit");
        dateText = (TextView) findView("gsd_tv_date");
        contactEdit = (EditText) findView("gsd_edt_contact_num");
        detailEdit = (EditText) findView("gsd_edt_detail");
        imageGrid = (NoneScrollGridView) findView("gsd_img_gv_capture");

        // imageFiles and imageBitmaps are filled together in onActivityResult, so index i in one
        // matches index i in the other. The grid adapter shows imageBitmaps, and uploads use
        // imageFiles.
        imageFiles = new ArrayList<File>();
        imageBitmaps = new ArrayList<Bitmap>();
        imageAdapter = new ImageGridAdapter(context, imageBitmaps);
        imageGrid.setAdapter(imageAdapter);

        findView("backbtn").setOnClickListener(new ReportPlugCancelClickListener(this));

        submitButton.setOnClickListener(new ReportPlugSubmitClickListener(this));

        imageGrid.setOnItemClickListener(new ReportImageItemClickListener(this));

        return rootView;
    }

    ImageGridAdapter imageAdapter;
    List imageFiles;
    List imageBitmaps;

    TextView dateText;

    EditText contactEdit;


    EditText detailEdit;

    private NoneScrollGridView imageGrid;

    private ViewStub viewStub;

    private View submitButton;

    EditText serverEdit;

    EditText roleEdit;

    private View dateButton;
    /**
     * Created on the first showDatePopup call and reused after that.
     */
    DatePopup popupWindow;

    /**
     * Overwritten in onCreateView with 1 on the casual platform or 2 on any other.
     */
    int reportType = 1;
    /**
     * submit resets this to false whenever the form fails its checks or the views are not ready.
     */
    boolean submitting = false;
    boolean viewsReady = false;

    String contact = null;
    String detail = null;
    String serverName = null;
    String roleName = null;
    /**
     * Starts null. submit counts null or empty as missing on every platform.
     */
    String issueTime = null;

    private TextView descText;

    private ViewGroup serverLayout;

    private ViewGroup roleLayout;

    private View serverDivider;

    private View roleDivider;


    static void showGuideDialog(GsdLandReportPlugFragment fragment) {
        // The example of issue type 6 for the casual report type, 12 otherwise.
        int issueType = fragment.reportType == 1 ? 6 : 12;
        new TipsDialog(fragment.context, issueType, 50).show();
    }

    // Submits without the progress indicator, whatever loading says
    static void submitWithImages(GsdLandReportPlugFragment fragment, String imageUrls, boolean loading) {
        fragment.submitReport(imageUrls, false);
    }

    /**
     * The width is read from rootView on the first call only, so the popup keeps that width if the
     * layout later resizes.
     */
    static void showDatePopup(GsdLandReportPlugFragment fragment) {
        if (fragment.popupWindow == null) {
            fragment.popupWindow = new DatePopup(fragment.context, fragment.rootView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT,
                    new ReportPlugInfoCallback(fragment));
        }
        // Set before each show so the popup can take input focus while it is open.
        fragment.popupWindow.setFocusable(true);
        ActionReporter.ViewHolder.showPopup(fragment.popupWindow, fragment.rootView);
    }

    /**
     * Clears the four captured strings first, so a failed or not-ready run never leaves values
     * from an earlier attempt for submitReport to send.
     */
    static void submit(GsdLandReportPlugFragment fragment) {
        boolean valid = true;
        fragment.serverName = null;
        fragment.roleName = null;
        fragment.contact = null;
        fragment.detail = null;
        if (fragment.viewsReady) {
            fragment.serverName = fragment.serverEdit.getText().toString().trim();
            fragment.roleName = fragment.roleEdit.getText().toString().trim();
            fragment.contact = fragment.contactEdit.getText().toString().trim();
            fragment.detail = fragment.detailEdit.getText().toString().trim();
            // Casual needs issue time, contact and detail. Other platforms also need server and
            // role name. issueTime is not read from an edit field here, so it must already be set.
            if (GsdSdkPlatform.getInstance().isCasualPlatform()) {
                if (TextUtils.isEmpty(fragment.issueTime) || TextUtils.isEmpty(fragment.contact) || TextUtils.isEmpty(fragment.detail)) {
                    ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, "gsd_please_put_in_must"));
                    valid = false;
                }
            } else if (TextUtils.isEmpty(fragment.serverName) || TextUtils.isEmpty(fragment.roleName)
                    || TextUtils.isEmpty(fragment.issueTime) || TextUtils.isEmpty(fragment.contact)
                    || TextUtils.isEmpty(fragment.detail)) {
                ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, "gsd_please_put_in_must"));
                valid = false;
            }
            if (valid) {
                // An invalid contact only marks the run as failed at this point.
                if (!ValidateUtil.isValidContact(fragment.contact, fragment.context)) {
                    valid = false;
                } else if (fragment.imageFiles.size() == 0) {
                    fragment.submitReport(null, true);
                } else {
                    fragment.showProgress();
                    CustomerServiceClient.getInstance(fragment.context).uploadImages(fragment.imageFiles, new ReportPlugDataListener(fragment));
                }
            }
        }
        // On success submitting is left as it was. Only failure resets it.
        if (!valid) {
            fragment.submitting = false;
        }
    }

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with the pick-image request is handled. Cancelled picks and other request
        // codes go straight to super.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case DensityUtil.REQUEST_PICK_IMAGE:
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            // The cast needs the fragment's context to be an Activity.
                            String path = FileUtil.getFilePath((Activity) context, uri);
                            // The preview bitmap is decoded from the picked path, while the upload
                            // file comes from compressImage on the same path.
                            Bitmap bitmap = ImageUtil.decodeBitmap(path, ImageUtil.DEFAULT_SIZE);
                            File imgFile = ImageUtil.compressImage(path, 80);
                            // The image is added only when compressImage returns a file. Both
                            // lists then grow by one together, which keeps their indexes matched.
                            if (imgFile == null) {
                                LogUtil.e(tag, " the image you select is not exist !");
                            } else {
                                imageFiles.add(imgFile);
                                imageBitmaps.add(bitmap);
                                imageAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                default:
                    ;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * submit passes true when there are no images. submitWithImages passes false because submit
     * already showed progress before starting the upload.
     */
    private void submitReport(String imageUrls, boolean loading) {
        if (loading)
            showProgress();
        // Sends the server, role, issue time, contact and detail values captured in submit, plus the
        // uploaded image URLs or null.
        CustomerServiceClient.getInstance(context).submitQuestion(this, this.serverName, this.roleName, this.issueTime, 2002, this.contact, this.detail, null, null, imageUrls, new ReportPlugCommitListener(this, context));
    }

}
