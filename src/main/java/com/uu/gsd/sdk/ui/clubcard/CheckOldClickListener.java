package com.uu.gsd.sdk.ui.clubcard;

import android.view.View;

/**
 * Checks the code sent to the old phone.
 */
final class CheckOldClickListener implements View.OnClickListener {
	private GsdChangeMobileFragment fragment;

	CheckOldClickListener(GsdChangeMobileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// This delegates to the fragment's static step.
		GsdChangeMobileFragment.checkOldMobileCode(fragment);
	}
}
