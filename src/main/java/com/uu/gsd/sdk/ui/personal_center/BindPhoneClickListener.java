package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

/**
 * Opens the phone binding, or the phone change when one is bound.
 */
final class BindPhoneClickListener implements View.OnClickListener {
	private GsdActSettingFragment fragment;

	BindPhoneClickListener(GsdActSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Whether this binds or changes the phone is decided inside openMobileBinding, not here.
		GsdActSettingFragment.openMobileBinding(fragment);
	}
}
