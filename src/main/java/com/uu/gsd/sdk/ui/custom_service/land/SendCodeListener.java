/*
 * Click handler holding the unbind-phone fragment; each click passes that fragment to the fragment
 * class's static sendCode.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

/**
 * Sends a code to the bound phone.
 */
final class SendCodeListener implements View.OnClickListener {

	private GsdLandUnbindMobileFragment fragment;

	SendCodeListener(GsdLandUnbindMobileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		GsdLandUnbindMobileFragment.sendCode(fragment);
	}
}
