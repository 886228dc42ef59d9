package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.listener.GsdBoundMobileListener;

/**
 * The phone that was bound shows in the settings.
 */
final class BindMobileListener implements GsdBoundMobileListener {
	private GsdActSettingFragment fragment;

	BindMobileListener(GsdActSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onBoundMobile(String mobile) {
		// This shares setMobile with ChangeMobileListener, so both show the number the same way.
		GsdActSettingFragment.setMobile(fragment, mobile);
	}
}
