package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

/** The card's follow button, for a player not followed yet: follows. */
final class OnAttentionClickListener implements View.OnClickListener {
	private GsdOthersCenterListViewFragment fragment;

	OnAttentionClickListener(GsdOthersCenterListViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Shown only while the player is not followed. OnRemoveClickListener handles the other
		// state.
		GsdOthersCenterListViewFragment.addAttention(fragment);
	}
}
