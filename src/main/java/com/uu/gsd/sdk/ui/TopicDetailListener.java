package com.uu.gsd.sdk.ui;

import com.uu.gsd.sdk.ui.bbs.GsdTopicDetailFragment;

/**
 * The topic opened from a notice closed: the forum tab, which is selected, shows its page.
 */
final class TopicDetailListener implements GsdTopicDetailFragment.OnDetailCloseListener {

	private GsdSdkMainActivity activity;

	TopicDetailListener(GsdSdkMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDetailClose() {
		// This is the same as tapping the forum tab.
		activity.loadPage(GsdSdkMainActivity.TAB_BBS);
	}
}
