package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
		showCount(fragment.resolvingCountText, intent, "red_point_unread_resolving");
		showCount(fragment.resolvedCountText, intent, "red_point_unread_resolved");
	}

	private static void showCount(TextView view, Intent intent, String key) {
		if (view != null && intent.hasExtra(key)) {
			int count = intent.getIntExtra(key, 0);
			view.setText(String.valueOf(count));
			view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		}
	}
}
