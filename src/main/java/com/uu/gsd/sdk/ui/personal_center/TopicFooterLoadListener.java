package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.view.RefreshGridView;

/** The list's footer: the next page of topics. */
final class TopicFooterLoadListener implements RefreshGridView.OnRefreshListener {
	private GsdMainTopicFragment fragment;

	TopicFooterLoadListener(GsdMainTopicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		// The page moves before loading, e.g. from 1 the footer loads 2.
		fragment.page++;
		fragment.loadTopics();
	}
}
