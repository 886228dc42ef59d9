/*
 * Pops the other player's page off the fragment stack when its back button is tapped.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

/** Leaves the player's page. */
final class OthersBackClickListener implements View.OnClickListener {
	private GsdOthersCenterListViewFragment fragment;

	OthersBackClickListener(GsdOthersCenterListViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.popFragment();
	}
}
