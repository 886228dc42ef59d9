/*
 * Holds its achievement fragment and calls that fragment's popFragment on every click.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

/** The achievement page's back button. */
final class AchieveBackClickListener implements View.OnClickListener {
	private GsdMyAchieveFragment fragment;

	AchieveBackClickListener(GsdMyAchieveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.popFragment();
	}
}
