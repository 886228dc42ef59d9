/*
 * On a MediaRecorder error, logs the what and extra codes, stops the fragment's recording and
 * hides the microphone overlay.
 */
package com.uu.gsd.sdk.ui.chat;

import android.media.MediaRecorder;
import android.view.View;

import com.uu.gsd.sdk.utils.LogUtil;

/** The recorder failed: the recording stops and nothing is sent. */
final class RecordErrorListener implements MediaRecorder.OnErrorListener {

	private ChatDetailFragment fragment;

	RecordErrorListener(ChatDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onError(MediaRecorder recorder, int what, int extra) {
		LogUtil.e(fragment.tag, "record error:" + what + " " + extra);
		// The result of stopRecording is not checked here, and no clip is sent from this path.
		fragment.stopRecording();
		fragment.microRecordView.setVisibility(View.GONE);
	}
}
