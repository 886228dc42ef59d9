package com.uu.gsd.sdk.ui.custom_service.land;

import com.uu.gsd.sdk.view.RefreshGridView;

/**
 * The footer asks for the next page of the answered questions.
 */
final class QuestionFooterLoadListener implements RefreshGridView.OnRefreshListener {

	private GsdLandQResolvedFragment fragment;

	QuestionFooterLoadListener(GsdLandQResolvedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		// The page is advanced before the request, so fragment.page already names the page being
		// fetched.
		GsdLandQResolvedFragment.reloadQuestions(fragment, ++fragment.page, false);
	}
}
