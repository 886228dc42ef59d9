package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

/**
 * Opens the password page: setting a first password, or changing it.
 */
final class ModifyPwdClickListener implements View.OnClickListener {
	private GsdActSettingFragment fragment;

	ModifyPwdClickListener(GsdActSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The fragment decides whether this is a first password or a change.
		GsdActSettingFragment.openModifyPassword(fragment);
	}
}
