package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.view.RefreshGridView;

/** A pull on the system notifications loads the first page again. */
final class RefreshListener implements RefreshGridView.OnRefreshListener {

	private GsdSystemMessageFragment fragment;

	RefreshListener(GsdSystemMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {
		// The page index goes back to 1 before the load, so the list starts over.
		fragment.loadPage(GsdSystemMessageFragment.resetPageIndex(fragment, 1));
	}
}
