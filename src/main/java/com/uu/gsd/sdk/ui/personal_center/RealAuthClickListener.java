/*
 * Click handler that forwards any tap to GsdActSettingFragment.openRealAuth with the settings
 * fragment given at construction, ignoring which view was clicked.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

/**
 * Opens the real-name check.
 */
final class RealAuthClickListener implements View.OnClickListener {
	private GsdActSettingFragment fragment;

	RealAuthClickListener(GsdActSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		GsdActSettingFragment.openRealAuth(fragment);
	}
}
