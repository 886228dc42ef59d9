package com.tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the IM SDK's (Tencent TIM) message, in-process: its elements, and once sent its
 * conversation, sender, id, time and state. The peer gets a copy with the same elements.
 */
public class TIMMessage {

	private static int sNextId = 1;

	private final List<TIMElem> mElements = new ArrayList<TIMElem>();
	private TIMConversation mConversation;
	private String mSender = "";
	private String mMsgId = "";
	private long mTimestamp;
	private TIMMessageStatus mStatus = TIMMessageStatus.Sending;

	/** Adds an element; 0 means it was added. */
	public int addElement(TIMElem elem) {
		if (elem == null) {
			return 1;
		}
		mElements.add(elem);
		return 0;
	}

	public long getElementCount() {
		return mElements.size();
	}

	public TIMElem getElement(int index) {
		return mElements.get(index);
	}

	public String getSender() {
		return mSender;
	}

	public String getMsgId() {
		return mMsgId;
	}

	public TIMConversation getConversation() {
		return mConversation;
	}

	/** When it was sent, in seconds. */
	public long timestamp() {
		return mTimestamp;
	}

	public TIMMessageStatus status() {
		return mStatus;
	}

	/** Whether the conversation's owner sent it. */
	public boolean isSelf() {
		return mConversation != null && mSender.equals(mConversation.getOwner());
	}

	/** Takes the message out of its conversation; false when it is in none. */
	public boolean remove() {
		synchronized (TIMManager.getInstance()) {
			return mConversation != null && mConversation.mMessages.remove(this);
		}
	}

	void sending(TIMConversation conversation, String sender) {
		if (mConversation == null) {
			mConversation = conversation;
			mSender = sender;
			mMsgId = "msg-" + (sNextId++);
		}
		mTimestamp = System.currentTimeMillis() / 1000;
		mStatus = TIMMessageStatus.Sending;
	}

	void setStatus(TIMMessageStatus status) {
		mStatus = status;
	}

	/** The copy that arrives in the peer's conversation. */
	TIMMessage copyFor(TIMConversation conversation) {
		TIMMessage copy = new TIMMessage();
		copy.mElements.addAll(mElements);
		copy.mConversation = conversation;
		copy.mSender = mSender;
		copy.mMsgId = mMsgId;
		copy.mTimestamp = mTimestamp;
		copy.mStatus = TIMMessageStatus.SendSucc;
		conversation.received(copy);
		return copy;
	}
}
