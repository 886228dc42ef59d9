/*
 * Opens the stage topic's video in whatever app handles video when the view is tapped. The link is
 * read from the activity's stage at tap time, not when the listener is made.
 */
package com.uu.gsd.sdk.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

/** Plays the stage thread's video in the device's player. */
final class StageVideoPlayClickListener implements View.OnClickListener {
	private GsdGameStageReplyActivity activity;

	StageVideoPlayClickListener(GsdGameStageReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String url = activity.stage.getTopic().videoUrl;
		// A null or empty link makes the tap do nothing.
		if (!TextUtils.isEmpty(url)) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*"));
		}
	}
}
