package com.uu.gsd.sdk.ui;

import com.uu.gsd.sdk.view.RefreshGridView;

/** The list's end reached: the next page of replies (20 a page). */
final class StageReplyFooterLoadListener implements RefreshGridView.OnRefreshListener {
	private GsdGameStageReplyActivity activity;

	StageReplyFooterLoadListener(GsdGameStageReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// Without the thread's topic there are no replies to page.
		if (activity.stage.getTopic() != null) {
			activity.loadState = 1;
			// The page number is the number of loaded replies divided by 20, plus 1. With 40
			// loaded, page 3 loads. With 45 loaded, page 3 loads too.
			activity.loadReplies(String.valueOf(activity.replies.size() / 20 + 1), activity.stage.getTopic().tid);
		}
	}
}
