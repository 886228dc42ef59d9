/*
 * When the recorder reports a start, the fragment's recording UI is reset: the wave widget clears,
 * the button shows the pause image and the timer text reads 00:00. The elapsed time is then set to
 * -1000 ms and the fragment is marked recording before the first tickRecordTime call.
 */
package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.ui.bbs.RecordManager.RecordCallback;

final class VoiceRecordListener implements RecordCallback {
    private GsdTopicAddFragment fragment;
    
    VoiceRecordListener(GsdTopicAddFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onRecordStart() {
        fragment.waveRecordWidget.reset();
        fragment.recordButton.setImageDrawable(MR.getDrawableByName(fragment.context, "gsd_record_voice_pause"));
        fragment.recordTime.setText("00:00");
        GsdTopicAddFragment.resetRecordElapsed(fragment, -1000L);
        GsdTopicAddFragment.markRecording(fragment, true);
        GsdTopicAddFragment.tickRecordTime(fragment);
    }
}
