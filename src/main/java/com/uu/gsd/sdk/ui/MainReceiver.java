package com.uu.gsd.sdk.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * The main screen's local broadcast "004": the user's messages or profile changed. The unread
 * numbers are asked again; a new head ("avatar_url") is kept and shown.
 */
final class MainReceiver extends BroadcastReceiver {

	private GsdSdkMainActivity activity;

	MainReceiver(GsdSdkMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// An empty or missing avatar_url keeps the current head; the unread counts reload on every
		// broadcast.
		String head = intent.getStringExtra("avatar_url");
		if (!TextUtils.isEmpty(head)) {
			activity.saveAndShowHead(head);
		}
		activity.loadUnReadMsg();
	}
}
