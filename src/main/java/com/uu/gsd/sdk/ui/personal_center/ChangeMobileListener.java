package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.listener.GsdBoundMobileListener;

/**
 * The phone that was changed to shows in the settings.
 */
final class ChangeMobileListener implements GsdBoundMobileListener {
	private GsdActSettingFragment fragment;

	ChangeMobileListener(GsdActSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onBoundMobile(String mobile) {
		// This works the same as BindMobileListener: the new number replaces the one shown.
		GsdActSettingFragment.setMobile(fragment, mobile);
	}
}
