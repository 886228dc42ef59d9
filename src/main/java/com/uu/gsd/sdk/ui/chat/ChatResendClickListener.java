package com.uu.gsd.sdk.ui.chat;

import android.view.View;

/** A failed own message's resend button: the screen sends it again. */
final class ChatResendClickListener implements View.OnClickListener {

	private MessageAdapter adapter;
	private int position;

	ChatResendClickListener(MessageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// The row is looked up at click time. A null item or a missing listener makes the click do
		// nothing.
		ChatMessage message = (ChatMessage) adapter.getItem(position);
		if (adapter.resendListener != null && message != null) {
			adapter.resendListener.onResend(message);
		}
	}
}
