package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.BaseTabFragment;

/**
 * The main screen's forum tab. Its content is the forum issue's.
 */
public class GsdBbsFragment extends BaseTabFragment {

	@Override
	protected String getLayoutName() {
		return "gsd_frg_bbs";
	}
}
