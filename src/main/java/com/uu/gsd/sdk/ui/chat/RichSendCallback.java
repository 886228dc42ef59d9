package com.uu.gsd.sdk.ui.chat;

/** An image, voice or file message was sent or failed: as a text one. */
final class RichSendCallback extends SendCallback {

	/**
	 * SendCallback is inherited unchanged: the same log, toast and refresh.
	 */
	RichSendCallback(ChatDetailFragment fragment) {
		super(fragment);
	}
}
