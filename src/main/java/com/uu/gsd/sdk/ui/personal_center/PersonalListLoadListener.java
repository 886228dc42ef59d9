package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.view.RefreshGridView;

/** Pull to refresh (the first page again) or the footer (the next page) of a personal list. */
final class PersonalListLoadListener implements RefreshGridView.OnRefreshListener {
	private GsdPersonalListFragment fragment;
	private boolean next;

	PersonalListLoadListener(GsdPersonalListFragment fragment, boolean next) {
		this.fragment = fragment;
		this.next = next;
	}

	@Override
	public void onRefresh() {
		// The footer asks for page + 1 without changing fragment.page, e.g. from page 2 it asks
		// for 3.
		fragment.load(next ? fragment.page + 1 : 1);
	}
}
