/*
 * Dismisses the keyboard and both input panels when a touch starts on the message list, and
 * records where it started.
 */
package com.uu.gsd.sdk.ui.chat;

import android.view.MotionEvent;
import android.view.View;

/** Touching the messages closes the keyboard and the emoji and media panels. */
final class ListTouchListener implements View.OnTouchListener {

	private ChatDetailFragment fragment;

	ListTouchListener(ChatDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			fragment.lastTouchY = event.getY();
			fragment.hideKeyboard();
			fragment.emojiLayout.setVisibility(View.GONE);
			fragment.mediaLayout.setVisibility(View.GONE);
		}
		// Returning false lets the list still scroll and deliver clicks.
		return false;
	}
}
