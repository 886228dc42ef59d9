package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.BaseTabFragment;

/**
 * The main screen's personal-centre tab. Its content is the personal-centre issue's.
 */
public class MyProFileFragment extends BaseTabFragment {

	/** Argument: open the account settings at once. */
	public static final String ARG_ACCOUNT_SETTING = "account_setting";

	boolean mEnterActSetting;
	boolean mHasRedPoint;

	@Override
	protected String getLayoutName() {
		return "gsd_frg_my_profile";
	}

	@Override
	protected void initViews() {
		mEnterActSetting = getArguments() != null && getArguments().getBoolean(ARG_ACCOUNT_SETTING);
	}

	/** New messages came (true) or were read: the page's message entry shows it. */
	public void updateRedPoint(boolean hasRedPoint) {
		mHasRedPoint = hasRedPoint;
	}

	/** The follows or fans changed: the page loads the profile again. */
	public void reload() {
	}

	/** The profile was edited: the page shows it again. */
	public void refreshProfile() {
	}
}
