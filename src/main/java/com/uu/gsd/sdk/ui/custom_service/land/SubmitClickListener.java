package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

/**
 * Sets the chosen security question with its answer.
 */
final class SubmitClickListener implements View.OnClickListener {

	private GsdLandProtectFragment fragment;

	SubmitClickListener(GsdLandProtectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The question and answer are read and checked by submitSecurity, not here.
		GsdLandProtectFragment.submitSecurity(fragment);
	}
}
