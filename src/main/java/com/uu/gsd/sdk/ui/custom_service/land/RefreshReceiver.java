package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.uu.gsd.sdk.ui.custom_service.RefreshQuestionReceiver;

/**
 * "006": the number of questions in a tab (extras red_point_unread_resolving and
 * red_point_unread_resolved), shown on the tab's red point; none hides it.
 */
final class RefreshReceiver extends BroadcastReceiver {

	private GsdLandMyQFragment fragment;

	RefreshReceiver(GsdLandMyQFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Both tabs' counts come from the one intent; showCounts' argument order decides which
		// text gets which count.
		RefreshQuestionReceiver.showCounts(intent, fragment.resolvingCountText, fragment.resolvedCountText);
	}
}
