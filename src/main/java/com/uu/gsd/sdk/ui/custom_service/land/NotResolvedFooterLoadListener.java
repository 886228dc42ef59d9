/*
 * Load-more handler for the in-progress questions list.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import com.uu.gsd.sdk.view.RefreshGridView;

/**
 * The footer asks for the next page.
 */
final class NotResolvedFooterLoadListener implements RefreshGridView.OnRefreshListener {

	private GsdLandQNotResolvedFragment fragment;

	NotResolvedFooterLoadListener(GsdLandQNotResolvedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		// Pre-increment stores the next page in pageIndex before the request, so 1 becomes 2, and
		// NotResolvedPageCallback compares that value with total_page.
		GsdLandQNotResolvedFragment.reloadQuestions(fragment, ++fragment.pageIndex, false);
	}
}
