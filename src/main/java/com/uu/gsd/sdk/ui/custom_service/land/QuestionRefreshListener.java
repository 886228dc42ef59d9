package com.uu.gsd.sdk.ui.custom_service.land;

import com.uu.gsd.sdk.view.RefreshGridView;

/**
 * Pull to refresh reloads the first page of the answered questions.
 */
final class QuestionRefreshListener implements RefreshGridView.OnRefreshListener {

	private GsdLandQResolvedFragment fragment;

	QuestionRefreshListener(GsdLandQResolvedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		// The stored page is reset before the request, and resetPage's result is the page asked
		// for.
		GsdLandQResolvedFragment.reloadQuestions(fragment, GsdLandQResolvedFragment.resetPage(fragment, 1), false);
	}
}
