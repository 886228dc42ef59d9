package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

/**
 * Checks the code that the bound phone received; it unbinds the phone.
 */
final class CheckOldListener implements View.OnClickListener {

	private GsdLandUnbindMobileFragment fragment;

	CheckOldListener(GsdLandUnbindMobileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		GsdLandUnbindMobileFragment.checkCode(fragment);
	}
}
