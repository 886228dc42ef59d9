package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.BaseFragment;

/**
 * The real-name authentication page. Its content is the account issue's.
 */
public class GsdRealAuthFragment extends BaseFragment {

	public static GsdRealAuthFragment newInstance() {
		return new GsdRealAuthFragment();
	}

	@Override
	protected String getLayoutName() {
		return "gsd_frg_real_auth";
	}
}
