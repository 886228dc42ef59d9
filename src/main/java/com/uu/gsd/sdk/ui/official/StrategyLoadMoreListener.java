package com.uu.gsd.sdk.ui.official;

import com.uu.gsd.sdk.view.RefreshGridView;

final class StrategyLoadMoreListener implements RefreshGridView.OnRefreshListener {
	private GsdStrategyFragment fragment;
	StrategyLoadMoreListener(GsdStrategyFragment fragment){
		this.fragment = fragment ;
	}
	@Override
	public final void onRefresh() {
	       // The page counter is advanced before the request; a first-page reload sets it back to 1.
	       fragment.page++;
	       GsdStrategyFragment.loadPage(fragment, fragment.page);
	}
}
