package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.view.RefreshGridView;

/** The end of the system notifications came into view: the next page. */
final class FooterLoadListener implements RefreshGridView.OnRefreshListener {

	private GsdSystemMessageFragment fragment;

	FooterLoadListener(GsdSystemMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {
		// pageIndex stays raised, and the same value goes to loadPage.
		fragment.pageIndex++;
		fragment.loadPage(fragment.pageIndex);
	}
}
