package com.uu.gsd.sdk.ui.custom_service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * "006": the number of questions in a tab (extras red_point_unread_resolving and
 * red_point_unread_resolved), shown on the tab's red point; none hides it.
 */
public final class RefreshQuestionReceiver extends BroadcastReceiver {

	private GsdMyQuestionFragment fragment;

	RefreshQuestionReceiver(GsdMyQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		showCounts(intent, fragment.solvingCountText, fragment.solvedCountText);
	}

	/** The counts on the two tabs' red points; the landscape RefreshReceiver shows them the same way. */
	public static void showCounts(Intent intent, TextView resolvingView, TextView resolvedView) {
		showCount(resolvingView, intent, "red_point_unread_resolving");
		showCount(resolvedView, intent, "red_point_unread_resolved");
	}

	private static void showCount(TextView view, Intent intent, String key) {
		// An intent without this key leaves the tab's point as it is, so a broadcast for one tab
		// never hides the other tab's count.
		if (view != null && intent.hasExtra(key)) {
			int count = intent.getIntExtra(key, 0);
			view.setText(String.valueOf(count));
			// A count of 0 or less hides the point.
			view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		}
	}
}
