package com.uu.gsd.sdk.ui.chat;

import android.view.View;

/** A long press on a row: the screen opens the row's menu (request 5 a message, 6 a file). */
final class ChatLongClickListener implements View.OnLongClickListener {

	private MessageAdapter adapter;
	private int position;
	private int requestCode;

	ChatLongClickListener(MessageAdapter adapter, int position, int requestCode) {
		this.adapter = adapter;
		this.position = position;
		this.requestCode = requestCode;
	}

	@Override
	public final boolean onLongClick(View v) {
		if (adapter.resendListener != null) {
			adapter.resendListener.onChooseMenu(position, requestCode);
		}
		// The press is always consumed, even with no listener set, so no click follows it.
		return true;
	}
}
