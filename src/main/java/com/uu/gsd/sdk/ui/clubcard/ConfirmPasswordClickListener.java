package com.uu.gsd.sdk.ui.clubcard;

import android.view.View;

/**
 * Sets the first password in set mode, otherwise changes the password.
 */
final class ConfirmPasswordClickListener implements View.OnClickListener {
	private GsdModifyPassFragment fragment;

	ConfirmPasswordClickListener(GsdModifyPassFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// One button serves two requests, and the mode picks which.
		if (fragment.setPasswordMode) {
			GsdModifyPassFragment.submitSetPassword(fragment);
		} else {
			GsdModifyPassFragment.submitModifyPassword(fragment);
		}
	}
}
