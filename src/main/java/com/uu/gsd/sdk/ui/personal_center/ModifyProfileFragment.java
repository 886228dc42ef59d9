/*
 * Lets the user edit their profile and photo album. loadInitialData binds the photo grid to the
 * photos list and requests the profile, while each field row opens an editor or popup and
 * updateProfile sends a single value behind a loading indicator. A grid tap either starts adding a
 * photo or opens a viewer. Adding goes from gallery pick, to a crop into a file under the photo
 * directory, to encoding and upload. On destroy the personal center fragment is told to refresh so
 * edits show there.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.ActionReporter;
import com.uu.gsd.sdk.adapter.PhotoGridAdapter;
import com.uu.gsd.sdk.client.ApiClient;
import com.uu.gsd.sdk.data.GsdPlayerPhoto;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;
import com.uu.gsd.sdk.util.DensityUtil;
import com.uu.gsd.sdk.util.FileUtil;
import com.uu.gsd.sdk.util.PermissionUtil;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;
import com.uu.gsd.sdk.view.PhotoBrowserDialog;
import com.uu.gsd.sdk.view.PhotoPreviewDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ModifyProfileFragment extends BaseFragment implements AdapterView.OnItemClickListener
{
    GsdUser user;
    TextView nickNameView;
    TextView sexView;
    TextView signView;
    TextView birthdayView;
    TextView areaView;
    TextView accountView;
    ImageView sexImage;
    GridView photoGrid;
    PhotoGridAdapter photoAdapter;
    SexPopupWindow sexPopup;
    AvatarPopupWindow avatarPopup;
    AreaPopupWindow areaPopup;

    /**
     * Given to both the grid adapter and the photo browser dialog; refreshPhotos notifies
     * whichever of the two exist.
     */
    List photos = new ArrayList();

    PhotoBrowserDialog photoBrowser;

    private PhotoPreviewDialog photoPreview;

    /**
     * Album size limit; 0 or less means no limit is checked.
     */
    int maxPhotos;

    // 当前拍照的路径
    private String photoPath;
    // 是否在选取照片
    private boolean pickingPhoto;
    private TextView titleView;

    void refreshPhotos()
    {
        // Both views are created lazily (the browser on the first tap, the adapter in
        // loadInitialData), hence the null checks.
        if (photoBrowser != null)
        {
            photoBrowser.refresh();
        }
        if (photoAdapter != null)
        {
            photoAdapter.notifyDataSetChanged();
        }
    }

    void updateProfile(String value)
    {
        showLoading();
        // The same value is handed to the callback so it is available when the response arrives.
        ApiClient.getInstance(context).updateProfile(this, value, new ProfileUpdateCallback(this, context, value));
    }

    void showAvatarPopup()
    {
        // Created once with the root view's width at that moment; later calls reuse it without
        // resizing.
        if (avatarPopup == null)
        {
            avatarPopup = new AvatarPopupWindow(context, rootView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, new AvatarPopupListener(this));
        }
        avatarPopup.setFocusable(true);
        showPopup(avatarPopup);
    }

    void showSexPopup()
    {
        if (sexPopup == null)
        {
            sexPopup = new SexPopupWindow(context, rootView.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, new SexPopupListener(this));
        }
        sexPopup.setFocusable(true);
        showPopup(sexPopup);
        // PopupWindow.update() applies setFocusable and other state that was set to the popup now
        // on screen.
        sexPopup.update();
    }

    @Override
    protected final void loadInitialData()
    {
        super.loadInitialData();

        photoAdapter = new PhotoGridAdapter(context, photos, PhotoGridAdapter.MODE_EDIT);
        photoGrid.setAdapter(photoAdapter);

        showLoading();
        ApiClient.getInstance(context).loadUserProfile(this, new ProfileLoadCallback(this, context), null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(MR.getIdByLayoutName(context, "gsd_modify_profile"), container, false);
        nickNameView = (TextView) findViewByName("tv_nick_name");
        sexView = (TextView) findViewByName("tv_sex");
        sexImage = (ImageView) findViewByName("img_sex");
        signView = (TextView) findViewByName("tv_sign");
        birthdayView = (TextView) findViewByName("tv_birthday");
        areaView = (TextView) findViewByName("tv_arear");
        accountView = (TextView) findViewByName("tv_account");
        photoGrid = (GridView) findViewByName("gsd_gv_my_photos");
        titleView = (TextView) findViewByName("title_bar_title");
        titleView.setText(MR.getStringByName(context, "gsd_modify_profile"));
        findViewByName("backbtn").setOnClickListener(new BackClickListenerProfile(this));
        photoGrid.setOnItemClickListener(this);
        findViewByName("layout_nick_name").setOnClickListener(new NickNameClickListener(this));
        findViewByName("layout_sex").setOnClickListener(new SexClickListener(this));
        findViewByName("layout_sign").setOnClickListener(new SignClickListener(this));
        findViewByName("layout_birthday").setOnClickListener(new BirthdayClickListener(this));
        findViewByName("layout_arear").setOnClickListener(new AreaClickListener(this));
        // Storage permission is requested up front; onItemClick checks it again before opening the
        // gallery.
        PermissionUtil.requestStoragePermission(getActivity());

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // The grid has one cell past the photos, so position equal to size is the add-photo cell,
        // e.g. position 3 with 3 photos.
        if (photos.size() == position)
        {
            // last item click
            if (maxPhotos > 0 && photos.size() >= maxPhotos)
            {
                ToastUtil.ToastShort(context, MR.getStringByName(
                        context, "gsd_reach_to_max_album"));
                return;
            }

            if(!PermissionUtil.hasStoragePermission()) {

                ToastUtil.ToastShort(context, MR.getIdByStringName(context, "gsd_need_storage_permission"));
                return;
            }
            // The flag blocks a second gallery launch until onActivityResult clears it; the 122
            // report is still sent.
            if (!pickingPhoto) {
                pickingPhoto = true;
                DensityUtil.openGallery(this);
            }
            ActionReporter.ViewHolder.report(122, null);
        }
        else if (user.getPhotos() == null || (user.getPhotos().size() == 0 && position == 0))
        {
            if (photoPreview == null)
            {
                photoPreview = new PhotoPreviewDialog(context, ((GsdPlayerPhoto) photos.get(position)).getImageUrl());
            }

            if (!photoPreview.isShowing())
            {
                photoPreview.show();
            }

        }
        else
        {
            // The browser is built once, and later taps only move it to the tapped position.
            if (photoBrowser == null)
            {
                photoBrowser = new PhotoBrowserDialog(context, photos, position, new PhotoBrowserCallback(this), true);
            } else
            {
                photoBrowser.setCurrentItem(position);
            }

            if (!photoBrowser.isShowing())
            {
                photoBrowser.show();
            }
        }
        // Position 0 is reported for every branch that did not return early.
        if (position == 0) {
            ActionReporter.ViewHolder.report(112, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A new photo object is made for each result, but it is filled and used only on the crop
        // path.
        GsdPlayerPhoto photo = new GsdPlayerPhoto();
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
            case DensityUtil.REQUEST_PICK_IMAGE:
                // 选择一张照片，不管取消与否，都将选取照片变量置位
                pickingPhoto = false;
                if (data != null)
                {
                    Uri uri = data.getData();
                    // The crop target path is kept in a field because the crop result comes back
                    // in a later onActivityResult call, which reads it from there.
                    photoPath = FileUtil.getInstance(context).getPhotoDir() + DensityUtil.createPhotoFileName();
                    DensityUtil.cropPhoto(uri, this, Uri.fromFile(new File(photoPath)));
                }
                break;
            case DensityUtil.REQUEST_CROP_PHOTO:
                // 裁剪完毕，上传图片
                File file = TextUtils.isEmpty(photoPath) ? null : new File(photoPath);
                if (file != null && file.exists() && file.isFile())
                {
                    photo.setLocalPath(photoPath);
                    photo.setUploadData(DensityUtil.encodeImage(file.getAbsolutePath()));
                    final String path = photoPath;
                    showLoading();
                    // The photo, holding its local path and encoded data, and the path itself both
                    // go to the callback.
                    ApiClient.getInstance(context).uploadPhoto(this, photo.getUploadData(), new PhotoUploadCallback(this, context, photo, path));
                } else
                {
                    return;
                }
                break;
            }
        }
        else
        {
            // 用户取消截图
            pickingPhoto = false;
        }
        // Other request codes also reach this line, so they still pass to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        LogUtil.i(tag,"onDestroy");
        // getActivity is cast to GsdSdkMainActivity to reach its personal fragment; nothing is
        // refreshed when the activity or that fragment is null.
        GsdSdkMainActivity activity = (GsdSdkMainActivity) getActivity();
        if(activity!= null) {
            MyProFileFragment myProFileFragment = activity.getPersonalFregment();
            if(myProFileFragment!= null) {
                myProFileFragment.refreshProfile();
            }
        }
        super.onDestroy();
    }
}
