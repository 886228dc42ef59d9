/*
 * Forwards message 1 to GsdTopicAddFragment.tickRecordTime, which VoiceRecordListener also calls
 * directly when recording starts; other messages are ignored.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.os.Handler;
import android.os.Message;

final class TopicAddHandler extends Handler {
    
    private GsdTopicAddFragment fragment;

    TopicAddHandler(GsdTopicAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            GsdTopicAddFragment.tickRecordTime(fragment);
            break;
        }
    }
}
