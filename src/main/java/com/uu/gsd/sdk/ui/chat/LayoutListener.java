package com.uu.gsd.sdk.ui.chat;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Portrait only: while the soft keyboard covers the screen's bottom the spacer under the input
 * row goes, and the newest message stays in sight.
 */
final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private ChatDetailFragment fragment;

	LayoutListener(ChatDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onGlobalLayout() {
		View root = fragment.rootView;
		if (root == null || fragment.bottomEmptyView == null) {
			return;
		}
		Rect visible = new Rect();
		root.getWindowVisibleDisplayFrame(visible);
		// The keyboard counts as open when over 100 dp of the root lies below the visible frame.
		// For example, a 1920 px root whose frame ends at 1100 hides 820 px.
		boolean keyboard = root.getRootView().getHeight() - visible.bottom > fragment.dpToPx(100);
		int visibility = keyboard ? View.GONE : View.VISIBLE;
		// Only a change acts, so the list scrolls once as the keyboard opens and not on every
		// layout pass.
		if (fragment.bottomEmptyView.getVisibility() != visibility) {
			fragment.bottomEmptyView.setVisibility(visibility);
			if (keyboard) {
				fragment.scrollToBottom();
			}
		}
	}
}
