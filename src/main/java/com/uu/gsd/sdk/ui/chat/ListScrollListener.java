package com.uu.gsd.sdk.ui.chat;

import android.view.View;
import android.widget.AbsListView;

/**
 * When the list comes to rest at its top and older messages may be left, a page more is loaded
 * (pageSize grows by 20) with the progress showing; the list keeps its place.
 */
final class ListScrollListener implements AbsListView.OnScrollListener {

	private ChatDetailFragment fragment;

	ListScrollListener(ChatDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		fragment.isScrolling = scrollState != SCROLL_STATE_IDLE;
		if (!fragment.isScrolling && view.getFirstVisiblePosition() == 0 && fragment.hasMoreMessages
				&& fragment.isReady) {
			// This is cleared first, so later rests at the top start no second load until isReady
			// is set again.
			fragment.isReady = false;
			// With autoScroll off, the refresh keeps the list's place instead of jumping to the
			// newest message.
			fragment.autoScroll = false;
			// The whole window grows rather than a separate page; for example, 20 becomes 40.
			fragment.pageSize += 20;
			fragment.refreshMessages();
			fragment.loadMoreProgress.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
