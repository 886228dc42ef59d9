package com.uu.gsd.sdk.ui.video;

import com.uu.gsd.sdk.BaseTabFragment;

/**
 * The main screen's video tab. Its content is the video issue's.
 */
public class GsdVideoHomePageFragment extends BaseTabFragment {

	@Override
	protected String getLayoutName() {
		return "gsd_frg_video_home";
	}
}
