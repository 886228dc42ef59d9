/*
 * Toggles voice recording in the topic editor. Without microphone permission it only shows a
 * toast. Otherwise it starts recording when the fragment's isRecording flag is false and stops it
 * when the flag is true.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.util.PermissionUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

final class RecordClickListener implements View.OnClickListener {
    private GsdTopicAddFragment fragment;
    
    RecordClickListener(GsdTopicAddFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(View v) {
        if (!PermissionUtil.hasRecordPermission()) {
            ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, "gsd_need_micro_permission"));
        } else {
            if (!fragment.isRecording) {
                GsdTopicAddFragment.startRecord(fragment);
            } else {
                GsdTopicAddFragment.stopRecord(fragment);
            }
        }
    }
}
