package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.view.RefreshGridView;

/** Pull to refresh (page 1 again) or the footer (the next page). */
final class DetailRefreshListener implements RefreshGridView.OnRefreshListener {
	private GsdTopicDetailFragment fragment;
	private boolean next;

	DetailRefreshListener(GsdTopicDetailFragment f, boolean next) {
		this.fragment = f;
		this.next = next;
	}

	@Override
	public final void onRefresh() {
		// The footer loads the next page, so page 3 loads 4. The pull always loads page 1.
		fragment.load(next ? fragment.mPage + 1 : 1);
	}
}
