package com.uu.gsd.sdk.ui.bbs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears that a topic's upload ended (action "010"): an open composer may send again.
 */
final class UploadReceiver extends BroadcastReceiver {
	private GsdTopicAddFragment fragment;

	UploadReceiver(GsdTopicAddFragment f) {
		this.fragment = f;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Any upload end, whether success or failure, unlocks sending. The intent's extras are not
		// read.
		GsdTopicAddFragment.unlockSend(fragment, true);
	}
}
