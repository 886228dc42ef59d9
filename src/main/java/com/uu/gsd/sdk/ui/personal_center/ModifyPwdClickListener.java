package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

/**
 * Opens the password change.
 */
final class ModifyPwdClickListener implements View.OnClickListener {
	private GsdActSettingFragment fragment;

	ModifyPwdClickListener(GsdActSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		GsdActSettingFragment.openModifyPassword(fragment);
	}
}
