package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.view.RefreshGridView;

/** Pull to refresh: the topics from the first page. */
final class TopicRefreshListener implements RefreshGridView.OnRefreshListener {
	private GsdMainTopicFragment fragment;

	TopicRefreshListener(GsdMainTopicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		// The page goes back to 1 before loading, as the footer moves it forward.
		GsdMainTopicFragment.resetPage(fragment, 1);
		fragment.loadTopics();
	}
}
