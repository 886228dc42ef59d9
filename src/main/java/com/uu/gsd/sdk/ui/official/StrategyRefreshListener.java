/*
 * Pull-to-refresh handler that reloads from page 1, which resets the page counter and replaces the
 * list contents.
 */
package com.uu.gsd.sdk.ui.official;

import com.uu.gsd.sdk.view.RefreshGridView;

final class StrategyRefreshListener implements RefreshGridView.OnRefreshListener {
	private GsdStrategyFragment fragment;
	StrategyRefreshListener(GsdStrategyFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public final void onRefresh() {
		fragment.loadFirstPage();
	}

}
