package com.tencent;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the IM SDK's (Tencent TIM) manager, in-process: one signed-in identifier at a time,
 * and for every identifier that signs in here its one-to-one conversations and the listeners of
 * its new messages, so that local users chat with each other. A message sent in a conversation
 * goes into the peer's conversation with the sender, and the peer's listeners hear of it on the
 * main thread. No IM server is reached.
 */
public class TIMManager {

	/** The IM's code for a login with a missing identifier or signature. */
	public static final int ERR_INVALID_PARAMETERS = 6017;

	private static final TIMManager instance = new TIMManager();

	private String mLoginUser;
	/** identifier → the listeners added while it was signed in. */
	private final Map<String, List<TIMMessageListener>> mMessageListeners = new HashMap<String, List<TIMMessageListener>>();
	/** identifier → peer → conversation, the oldest first. */
	private final Map<String, Map<String, TIMConversation>> mConversations = new HashMap<String, Map<String, TIMConversation>>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public static TIMManager getInstance() {
		return instance;
	}

	/** Signs the identifier in with the signature that the community server gave it. */
	public synchronized void login(String identifier, String userSig, TIMCallBack callback) {
		if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
			callback.onError(ERR_INVALID_PARAMETERS, "identifier and userSig are required");
			return;
		}
		mLoginUser = identifier;
		callback.onSuccess();
	}

	/** The signed-in identifier, or "" when nobody is signed in. */
	public synchronized String getLoginUser() {
		return mLoginUser == null ? "" : mLoginUser;
	}

	/** Ends the session: its message listeners hear no more. */
	public synchronized void logout() {
		listeners(getLoginUser()).clear();
		mLoginUser = null;
	}

	/** The listener hears the new messages of the identifier signed in now. */
	public synchronized void addMessageListener(TIMMessageListener listener) {
		List<TIMMessageListener> list = listeners(getLoginUser());
		if (!list.contains(listener)) {
			list.add(listener);
		}
	}

	/** The signed-in identifier's conversation with the peer, made on first use. */
	public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
		return conversation(getLoginUser(), peer, type);
	}

	/** The number of the signed-in identifier's conversations. */
	public synchronized long getConversationCount() {
		return conversations(getLoginUser()).size();
	}

	/** The signed-in identifier's conversation at the index, the oldest first. */
	public synchronized TIMConversation getConversationByIndex(long index) {
		return new ArrayList<TIMConversation>(conversations(getLoginUser()).values()).get((int) index);
	}

	private List<TIMMessageListener> listeners(String identifier) {
		List<TIMMessageListener> list = mMessageListeners.get(identifier);
		if (list == null) {
			list = new ArrayList<TIMMessageListener>();
			mMessageListeners.put(identifier, list);
		}
		return list;
	}

	private Map<String, TIMConversation> conversations(String identifier) {
		Map<String, TIMConversation> map = mConversations.get(identifier);
		if (map == null) {
			map = new LinkedHashMap<String, TIMConversation>();
			mConversations.put(identifier, map);
		}
		return map;
	}

	private TIMConversation conversation(String owner, String peer, TIMConversationType type) {
		TIMConversation conversation = conversations(owner).get(peer);
		if (conversation == null) {
			conversation = new TIMConversation(owner, peer, type);
			conversations(owner).put(peer, conversation);
		}
		return conversation;
	}

	/** Puts the peer's copy of a sent message into the peer's conversation and tells the peer's listeners. */
	synchronized void deliver(TIMMessage sent) {
		TIMConversation from = sent.getConversation();
		final TIMMessage copy = sent.copyFor(conversation(from.getPeer(), from.getOwner(), from.getType()));
		final List<TIMMessageListener> list = new ArrayList<TIMMessageListener>(listeners(from.getPeer()));
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				List<TIMMessage> messages = new ArrayList<TIMMessage>();
				messages.add(copy);
				for (TIMMessageListener listener : list) {
					listener.onNewMessages(messages);
				}
			}
		});
	}

	void post(Runnable runnable) {
		mHandler.post(runnable);
	}
}
