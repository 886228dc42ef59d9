package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

/** The popup's block/unblock item: closes the popup and asks to confirm the other state. */
final class ShieldClickListener implements View.OnClickListener {
	private GsdOthersCenterListViewFragment fragment;

	ShieldClickListener(GsdOthersCenterListViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Closes the popup before the dialog; the dialog asks for the state opposite to the
		// current one.
		fragment.toggleBlackPopup();
		GsdOthersCenterListViewFragment.showShieldDialog(fragment, !fragment.shielded);
	}
}
