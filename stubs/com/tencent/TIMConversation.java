package com.tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the IM SDK's (Tencent TIM) conversation, in-process: one identifier's messages
 * with one peer, the oldest first, and how many the owner has not read. Sending keeps the message
 * here and hands the peer its copy (TIMManager.deliver); a peer who blocked the owner gets
 * nothing and the send fails. Results come on the main thread.
 */
public class TIMConversation {

	/** The IM's code for a message to a peer whose blacklist holds the sender. */
	public static final int ERR_IN_BLACKLIST = 20007;

	private final String mOwner;
	private final String mPeer;
	private final TIMConversationType mType;
	final List<TIMMessage> mMessages = new ArrayList<TIMMessage>();
	private int mUnread;

	TIMConversation(String owner, String peer, TIMConversationType type) {
		mOwner = owner;
		mPeer = peer;
		mType = type;
	}

	public String getPeer() {
		return mPeer;
	}

	public TIMConversationType getType() {
		return mType;
	}

	String getOwner() {
		return mOwner;
	}

	/** Sends the message (again, when it failed before) as the conversation's owner. */
	public void sendMessage(final TIMMessage message, final TIMValueCallBack<TIMMessage> callback) {
		synchronized (TIMManager.getInstance()) {
			message.sending(this, mOwner);
			if (!mMessages.contains(message)) {
				mMessages.add(message);
			}
		}
		TIMManager.getInstance().post(new Runnable() {
			@Override
			public void run() {
				if (TIMFriendshipManager.getInstance().isBlocked(mPeer, mOwner)) {
					message.setStatus(TIMMessageStatus.SendFail);
					callback.onError(ERR_IN_BLACKLIST, "the peer is in the blacklist");
					return;
				}
				message.setStatus(TIMMessageStatus.SendSucc);
				TIMManager.getInstance().deliver(message);
				callback.onSuccess(message);
			}
		});
	}

	/**
	 * Up to count messages, the newest first: the newest ones, or with last the ones before it.
	 */
	public void getMessage(int count, TIMMessage last, final TIMValueCallBack<List<TIMMessage>> callback) {
		final List<TIMMessage> page = new ArrayList<TIMMessage>();
		synchronized (TIMManager.getInstance()) {
			int end = last == null ? mMessages.size() : mMessages.indexOf(last);
			for (int i = end - 1; i >= 0 && page.size() < count; i--) {
				page.add(mMessages.get(i));
			}
		}
		TIMManager.getInstance().post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(page);
			}
		});
	}

	/** Up to count of the newest messages, the newest first, at once. */
	public List<TIMMessage> getLastMsgs(long count) {
		List<TIMMessage> list = new ArrayList<TIMMessage>();
		synchronized (TIMManager.getInstance()) {
			for (int i = mMessages.size() - 1; i >= 0 && list.size() < count; i--) {
				list.add(mMessages.get(i));
			}
		}
		return list;
	}

	public long getUnreadMessageNum() {
		synchronized (TIMManager.getInstance()) {
			return mUnread;
		}
	}

	/** The owner has read every message. */
	public void setReadMessage() {
		synchronized (TIMManager.getInstance()) {
			mUnread = 0;
		}
	}

	/** A peer's message came in (under TIMManager's lock). */
	void received(TIMMessage message) {
		mMessages.add(message);
		mUnread++;
	}
}
