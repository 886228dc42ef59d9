/*
 * Pull-to-refresh handler for the in-progress questions list.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import com.uu.gsd.sdk.view.RefreshGridView;

/**
 * Pull to refresh reloads the first page.
 */
final class NotResolvedRefreshListener implements RefreshGridView.OnRefreshListener {

	private GsdLandQNotResolvedFragment fragment;

	NotResolvedRefreshListener(GsdLandQNotResolvedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		// The page counter goes back to 1 before the reload, so later footer loads count on from
		// the first page.
		GsdLandQNotResolvedFragment.resetPageIndex(fragment, 1);
		GsdLandQNotResolvedFragment.reloadQuestions(fragment, 1, false);
	}
}
