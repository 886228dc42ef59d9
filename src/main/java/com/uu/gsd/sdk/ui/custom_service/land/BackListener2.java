package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

/**
 * Leaves the phone page.
 */
final class BackListener2 implements View.OnClickListener {

	private GsdLandUnbindMobileFragment fragment;

	BackListener2(GsdLandUnbindMobileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.goBack();
	}
}
