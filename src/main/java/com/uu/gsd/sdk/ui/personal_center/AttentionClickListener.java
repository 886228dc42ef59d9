/*
 * Toggles following the player shown on another player's page: the fragment's attended flag picks
 * between its static cancelAttention and addAttention.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

/** The page's follow button: unfollows a followed player, else follows. */
final class AttentionClickListener implements View.OnClickListener {
	private GsdOthersCenterListViewFragment fragment;

	AttentionClickListener(GsdOthersCenterListViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// attended is read at click time, so the choice follows whatever state the page last
		// stored.
		if (fragment.attended) {
			GsdOthersCenterListViewFragment.cancelAttention(fragment);
		} else {
			GsdOthersCenterListViewFragment.addAttention(fragment);
		}
	}
}
