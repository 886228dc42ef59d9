package com.uu.gsd.sdk.listener;

import com.uu.gsd.sdk.ui.chat.ChatMessage;

/** What the chat's rows ask of their screen: send a failed message again, or open a row's menu. */
public interface GsdChooseResendListener {

	/**
	 * Gets the failed message itself, not its row position.
	 */
	void onResend(ChatMessage message);

	/** The row's menu, for its result under the request code (5 a message, 6 a file). */
	void onChooseMenu(int position, int requestCode);
}
