package com.uu.gsd.sdk.ui.chat;

import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;

/** A row of the chat: an IM message and its first element, which the row shows. */
public class ChatMessage {

	private final TIMMessage message;

	public ChatMessage(TIMMessage message) {
		this.message = message;
	}

	public TIMMessage getMessage() {
		return message;
	}

	/** The element that the row shows, or null for a message without one. */
	public TIMElem getElem() {
		return message.getElementCount() > 0 ? message.getElement(0) : null;
	}

	public TIMElemType getType() {
		TIMElem elem = getElem();
		// A message without elements is treated as text, so callers never get a null type.
		return elem == null ? TIMElemType.Text : elem.getType();
	}

	public boolean isSelf() {
		return message.isSelf();
	}

	public boolean isFailed() {
		// Only SendFail counts. A message still being sent is not failed.
		return message.status() == TIMMessageStatus.SendFail;
	}
}
