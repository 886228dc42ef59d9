/*
 * Click handler that forwards any tap to GsdPwdSecurityFragment.submitSecurity for the fragment
 * supplied at construction.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

final class SecuritySubmitClickListener implements View.OnClickListener {
	private GsdPwdSecurityFragment fragment;

	SecuritySubmitClickListener(GsdPwdSecurityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		GsdPwdSecurityFragment.submitSecurity(fragment);
	}
}
