package com.uu.gsd.sdk.ui.official;

import com.uu.gsd.sdk.view.RefreshGridView;

final class StrategyLoadMoreListener implements RefreshGridView.OnRefreshListener {
	private GsdStrategyFragment fragment;
	StrategyLoadMoreListener(GsdStrategyFragment fragment){
		this.fragment = fragment ;
	}
	@Override
	public final void onRefresh() {
	       // The page counter is advanced before the request and is not reset by a first-page
	       // reload, so later footer loads continue from the last page reached.
	       fragment.page++;
	       GsdStrategyFragment.loadPage(fragment, fragment.page);
	}
}
