package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

/** The card's follow button, for a followed player: unfollows. */
final class OnRemoveClickListener implements View.OnClickListener {
	private GsdOthersCenterListViewFragment fragment;

	OnRemoveClickListener(GsdOthersCenterListViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// This unfollows at once, without the confirm dialog used in the lists.
		GsdOthersCenterListViewFragment.cancelAttention(fragment);
	}
}
