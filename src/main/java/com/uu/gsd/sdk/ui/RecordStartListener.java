/*
 * Toggles recording on the activity's MovieRecorderView. A tap while recording stops it. Otherwise
 * the tap checks the camera and audio permissions, asks for them if any is missing, and starts
 * recording with listeners for its state and progress.
 */
package com.uu.gsd.sdk.ui;

import android.Manifest;
import android.view.View;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.util.PermissionUtil;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

/** The record button: starts the recording (once the camera and microphone may be used), or stops it. */
final class RecordStartListener implements View.OnClickListener {
	RecSmallVideoActivity activity;

	RecordStartListener(RecSmallVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.recorderView.isRecording()) {
			activity.recorderView.stop();
			return;
		}
		// Missing either permission shows a hint and requests both. This tap then starts nothing,
		// so the user has to tap again after granting.
		if (!PermissionUtil.hasCameraPermission() || !PermissionUtil.hasRecordPermission()) {
			ToastUtil.ToastShort(activity, MR.getStringByName(activity, "gsd_need_camera_permission"));
			PermissionUtil.requestPermissions(activity,
					new String[] {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO});
			return;
		}
		// Any exception from starting is caught. It is logged and shown as a toast instead of
		// ending the activity.
		try {
			activity.recorderView.record(new RecordStateListener(this), new RecordProgressListener(activity));
		} catch (Exception e) {
			LogUtil.e("RecSmallVideoActivity", "cannot record: " + e);
			ToastUtil.ToastShort(activity, MR.getStringByName(activity, "gsd_video_record_failed"));
		}
	}
}
