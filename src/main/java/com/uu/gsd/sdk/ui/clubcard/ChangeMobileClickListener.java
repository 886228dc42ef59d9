package com.uu.gsd.sdk.ui.clubcard;

import android.view.View;

/**
 * Shows the page that verifies the old phone.
 */
final class ChangeMobileClickListener implements View.OnClickListener {
	private GsdChangeMobileFragment fragment;

	ChangeMobileClickListener(GsdChangeMobileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// This delegates to the fragment's static step; the listener holds no state.
		GsdChangeMobileFragment.showOldMobilePage(fragment);
	}
}
