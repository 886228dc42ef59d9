package com.uu.gsd.sdk.ui.custom_service;

import com.uu.gsd.sdk.BaseTabFragment;

/**
 * The main screen's customer-service tab. Its content is the customer-service issue's.
 */
public class HotQuestionFragment extends BaseTabFragment {

	@Override
	protected String getLayoutName() {
		return "gsd_frg_hot_question";
	}
}
