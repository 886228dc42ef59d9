/*
 * Confirm button of the block dialog: the direction fixed at construction is passed with the
 * fragment to setBlackList on click, true adding and false removing.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

/** Confirms blocking (add) or unblocking the page's player. */
final class ShieldConfirmListener implements View.OnClickListener {
	private GsdOthersCenterListViewFragment fragment;
	private boolean add;

	ShieldConfirmListener(GsdOthersCenterListViewFragment fragment, boolean add) {
		this.fragment = fragment;
		this.add = add;
	}

	@Override
	public void onClick(View v) {
		GsdOthersCenterListViewFragment.setBlackList(fragment, add);
	}
}
