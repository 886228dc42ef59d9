package com.uu.gsd.sdk.ui.bbs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.utils.ToastUtil;

/**
 * A draft's upload ended: a posted topic shows in the list; a failed one is offered again in the
 * composer, refilled from the draft.
 */
final class DraftPostedReceiver extends BroadcastReceiver {
	private GsdBbsFragment fragment;

	DraftPostedReceiver(GsdBbsFragment f) {
		this.fragment = f;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// A missing extra counts as a failure.
		if (intent.getBooleanExtra("success", false)) {
			fragment.refresh();
		} else if (fragment.isAdded()) {
			ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, "gsd_bbs_post_failed"));
			fragment.showFragment(GsdTopicAddFragment.newInstance(GsdTopicAddFragment.TOPIC_ORDINARY, true));
		}
	}
}
