/*
 * Handles a tap on the avatar control of AddAvatarAndNameActivity. Without storage permission it
 * only shows a short toast about the missing permission; otherwise it asks the activity to open
 * its avatar picker.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.util.PermissionUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

final class AvatarClickListener implements View.OnClickListener {

    private AddAvatarAndNameActivity activity;

    AvatarClickListener(AddAvatarAndNameActivity context) {
        this.activity = context;
    }

    @Override
    public final void onClick(View v) {
        if (!PermissionUtil.hasStoragePermission()) {
            ToastUtil.ToastShort(activity.mContext, MR.getIdByStringName(activity.mContext, "gsd_need_storage_permission"));
        } else {
            activity.showAvatarPicker();
        }
    }
}
