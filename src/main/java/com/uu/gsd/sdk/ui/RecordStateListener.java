/*
 * Turns every recording state change into an empty message with what value 1, sent to the
 * recording activity's handler.
 */
package com.uu.gsd.sdk.ui;

import com.uu.gsd.sdk.view.video.MovieRecorderView;

/**
 * 录制状态回调，通知录制界面的Handler
 */
final class RecordStateListener implements MovieRecorderView.OnRecordStateListener {
	private RecordStartListener owner;
	RecordStateListener(RecordStartListener owner){
		this.owner = owner;
	}
	@Override
	public final void onRecordStateChanged() {
		owner.activity.handler.sendEmptyMessage(1);
	}

}
