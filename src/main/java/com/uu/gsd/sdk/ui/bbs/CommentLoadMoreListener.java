package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.view.RefreshGridView;

/** The end of the message centre's replies came into view: the next page. */
final class CommentLoadMoreListener implements RefreshGridView.OnRefreshListener {

	private GsdMessageCenterFragment fragment;

	CommentLoadMoreListener(GsdMessageCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {
		// The page is raised first, because loadPage takes no argument and reads page.
		fragment.page++;
		fragment.loadPage();
	}
}
