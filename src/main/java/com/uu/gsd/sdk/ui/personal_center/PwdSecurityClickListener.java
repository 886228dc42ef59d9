/*
 * Click handler that forwards any tap to GsdActSettingFragment.openPwdSecurity with the settings
 * fragment it was built with; the clicked view is not used.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

/**
 * Opens the security question.
 */
final class PwdSecurityClickListener implements View.OnClickListener {
	private GsdActSettingFragment fragment;

	PwdSecurityClickListener(GsdActSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		GsdActSettingFragment.openPwdSecurity(fragment);
	}
}
