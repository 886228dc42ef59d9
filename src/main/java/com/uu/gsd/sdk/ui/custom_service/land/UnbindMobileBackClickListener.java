/*
 * Click handler holding the unbind-phone fragment; every click calls its goBack, whatever view was
 * tapped.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

/**
 * Leaves the phone page.
 */
final class UnbindMobileBackClickListener implements View.OnClickListener {

	private GsdLandUnbindMobileFragment fragment;

	UnbindMobileBackClickListener(GsdLandUnbindMobileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.goBack();
	}
}
