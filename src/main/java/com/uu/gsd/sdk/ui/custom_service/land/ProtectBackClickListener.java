/*
 * Click handler that calls goBack on the GsdLandProtectFragment it holds; the clicked view is not
 * used.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

/**
 * Leaves the security-question page.
 */
final class ProtectBackClickListener implements View.OnClickListener {

	private GsdLandProtectFragment fragment;

	ProtectBackClickListener(GsdLandProtectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.goBack();
	}
}
