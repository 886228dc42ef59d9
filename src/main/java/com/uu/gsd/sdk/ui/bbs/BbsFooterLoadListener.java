/*
 * When the forum list's footer asks for more, the page number goes up first, so loadPage fetches
 * the next page.
 */
package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.view.RefreshGridView;

final class BbsFooterLoadListener implements RefreshGridView.OnRefreshListener {
	private GsdBbsFragment fragment;

	BbsFooterLoadListener(GsdBbsFragment f) {
		this.fragment = f;
	}

	@Override
	public final void onRefresh() {
		fragment.mPage++;
		fragment.loadPage();
	}
}
