package com.tencent;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the IM SDK's (Tencent TIM) manager, in-process: one signed-in identifier per
 * process and the listeners of its new messages. No IM server is reached.
 */
public class TIMManager {

	/** The IM's code for a login with a missing identifier or signature. */
	public static final int ERR_INVALID_PARAMETERS = 6017;

	private static final TIMManager instance = new TIMManager();

	private String mLoginUser;
	private final List<TIMMessageListener> mMessageListeners = new ArrayList<TIMMessageListener>();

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
		mLoginUser = null;
		mMessageListeners.clear();
	}

	public synchronized void addMessageListener(TIMMessageListener listener) {
		if (!mMessageListeners.contains(listener)) {
			mMessageListeners.add(listener);
		}
	}

	public synchronized void removeMessageListener(TIMMessageListener listener) {
		mMessageListeners.remove(listener);
	}
}
