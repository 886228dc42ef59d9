/*
 * Click handler for the sex row: any tap calls the profile fragment's showSexPopup; the clicked
 * view is not used.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

/** The sex line: the sex popup. */
final class SexClickListener implements View.OnClickListener {
	private ModifyProfileFragment fragment;

	SexClickListener(ModifyProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showSexPopup();
	}
}
