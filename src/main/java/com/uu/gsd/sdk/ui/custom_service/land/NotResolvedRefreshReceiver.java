/*
 * Broadcast receiver that reloads the in-progress list from page 1.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "002" (my questions shown again): the list reloads its first page.
 */
final class NotResolvedRefreshReceiver extends BroadcastReceiver {

	private GsdLandQNotResolvedFragment fragment;

	NotResolvedRefreshReceiver(GsdLandQNotResolvedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Nothing is reloaded while the fragment's questions list is null.
		if (fragment.questions != null) {
			// As in pull to refresh, the page counter is reset before the reload.
			GsdLandQNotResolvedFragment.resetPageIndex(fragment, 1);
			GsdLandQNotResolvedFragment.reloadQuestions(fragment, 1, false);
		}
	}
}
