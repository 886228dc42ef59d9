/*
 * Deleting the voice clip from the player widget releases the fragment's recorder and removes the
 * recording through deleteRecord. With no recorder nothing happens, not even the delete.
 */
package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.view.VoicePlayWidget;

final class VoiceDeleteListener implements VoicePlayWidget.OnDeleteListener {
    private GsdTopicAddFragment fragment;
    
    VoiceDeleteListener(GsdTopicAddFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onDelete() {
        if (fragment.recorder != null) {
            fragment.recorder.release();
            GsdTopicAddFragment.deleteRecord(fragment);
            LogUtil.i("GsdTopicAddView", "已删除没有上传的录音文件");
        }
    }
}
