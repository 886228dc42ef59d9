/*
 * Click handler that unlocks the sign-in name field of the unbind-phone page.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

/**
 * Lets the sign-in name be edited.
 */
final class ModifySignInListener implements View.OnClickListener {

	private GsdLandUnbindMobileFragment fragment;

	ModifySignInListener(GsdLandUnbindMobileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.signInNameEdit.setEnabled(true);
		fragment.signInNameEdit.setClickable(true);
		// Enabling comes first, so the focus request lands on a field that can now be edited.
		fragment.signInNameEdit.requestFocus();
	}
}
