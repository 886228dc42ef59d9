package com.uu.gsd.sdk.ui.chat;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.TIMElemType;

/**
 * Press and hold to talk: pressing starts the recording and the microphone's level shows (updated
 * every 100 ms); releasing stops it and sends the clip when it lasted a second or more.
 */
final class RecordTouchListener implements View.OnTouchListener, Runnable {

	private ChatDetailFragment fragment;
	private boolean recording;

	RecordTouchListener(ChatDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			fragment.startRecording();
			// The flag is set right after starting, so the level updates posted below keep
			// running.
			recording = true;
			v.setPressed(true);
			fragment.microRecordView.setVisibility(View.VISIBLE);
			// Posting starts the level updates; run reposts itself only while the flag holds.
			fragment.uiHandler.post(this);
		} else if (recording && (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL)) {
			recording = false;
			v.setPressed(false);
			// Removing the pending run stops the level updates at once.
			fragment.uiHandler.removeCallbacks(this);
			fragment.microRecordView.setVisibility(View.GONE);
			// The clip is sent only when stopRecording returns true and a file exists.
			if (fragment.stopRecording() && fragment.tempRecordFile != null) {
				fragment.sendFileMessage(fragment.tempRecordFile.getAbsolutePath(), TIMElemType.Sound);
			}
		}
		// Returning true claims the whole gesture, so UP and CANCEL reach this listener.
		return true;
	}

	@Override
	public final void run() {
		if (recording) {
			// Empty message 0 goes to the UI handler every 100 ms while recording lasts.
			fragment.uiHandler.sendEmptyMessage(0);
			fragment.uiHandler.postDelayed(this, 100);
		}
	}
}
