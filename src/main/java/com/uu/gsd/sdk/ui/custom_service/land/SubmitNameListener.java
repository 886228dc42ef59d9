/*
 * Click handler that reads the sign-in name field at click time, trims surrounding whitespace and
 * passes the result to modifySignInName; an empty field gives an empty string.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

/**
 * Saves the sign-in name as typed.
 */
final class SubmitNameListener implements View.OnClickListener {

	private GsdLandUnbindMobileFragment fragment;

	SubmitNameListener(GsdLandUnbindMobileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		GsdLandUnbindMobileFragment.modifySignInName(fragment, fragment.signInNameEdit.getText().toString().trim());
	}
}
