/*
 * On the "002" local broadcast, reloads page 1 of the question list.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "002" (my questions shown again): the list reloads its first page.
 */
final class QuestionRefreshReceiver extends BroadcastReceiver {

	private QuestionNotResolveFragment fragment;

	QuestionRefreshReceiver(QuestionNotResolveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// listView is null until initViews runs, so a broadcast that arrives before the views
		// exist does nothing.
		if (fragment.listView != null) {
			fragment.loadQuestions(1);
		}
	}
}
