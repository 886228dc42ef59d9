package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

/**
 * Goes on to check the bound phone with a code.
 */
final class ChangeMobileListener implements View.OnClickListener {

	private GsdLandUnbindMobileFragment fragment;

	ChangeMobileListener(GsdLandUnbindMobileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Page 1 is the code check for the bound phone.
		GsdLandUnbindMobileFragment.showPage(fragment, 1);
	}
}
