/*
 * On pull-down, reloads the first page of the stage thread's replies.
 */
package com.uu.gsd.sdk.ui;

import com.uu.gsd.sdk.view.RefreshGridView;

/** Pulled down: the first page of replies again. */
final class StageReplyRefreshListener implements RefreshGridView.OnRefreshListener {
	private GsdGameStageReplyActivity activity;

	StageReplyRefreshListener(GsdGameStageReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// Nothing loads until the thread is known. loadState 0 makes StageRepliesCallback stop the
		// refresh indicator rather than the footer load.
		if (activity.stage.getTopic() != null) {
			activity.loadState = 0;
			activity.loadReplies("1", activity.stage.getTopic().tid);
		}
	}
}
