/*
 * Click handler for the question arrow: any tap calls GsdPwdSecurityFragment.showQuestionPopup on
 * the fragment it holds, without looking at the view.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

/**
 * Drops the question list down.
 */
final class SecurityArrowClickListener implements View.OnClickListener {
	private GsdPwdSecurityFragment fragment;

	SecurityArrowClickListener(GsdPwdSecurityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		GsdPwdSecurityFragment.showQuestionPopup(fragment);
	}
}
