/*
 * Passes each recording progress length from the recorder view to the activity's progress view,
 * skipping the update while that view is null.
 */
package com.uu.gsd.sdk.ui;

import com.uu.gsd.sdk.view.video.MovieRecorderView;

/**
 * 录制进度监听器
 */
final class RecordProgressListener implements MovieRecorderView.OnRecordProgressListener {
	private RecSmallVideoActivity activity;
	
	RecordProgressListener(RecSmallVideoActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onRecordProgress(int drawLength) {
		if(activity.progressView!=null)activity.progressView.updateProgress(drawLength);
		
	}
}
