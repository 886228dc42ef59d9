package com.tencent;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the IM SDK's friendship manager, in-process: each identifier's blacklist (the
 * identifiers whose messages that user refuses); the calls change and read the blacklist of the
 * identifier signed in now. Results come on the main thread, as the SDK gives them.
 */
public final class TIMFriendshipManager {

	/** The code given when an identifier is empty. */
	public static final int ERR_INVALID_ID = 6017;

	private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

	/** identifier → the identifiers it blocked. */
	private final Map<String, Set<String>> mBlackLists = new HashMap<String, Set<String>>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public static TIMFriendshipManager getInstance() {
		return INSTANCE;
	}

	/** Blocks the identifiers; the answer lists the ones added. */
	public void addBlackList(List<String> identifiers, TIMValueCallBack<List<String>> callback) {
		change(identifiers, true, callback);
	}

	/** Unblocks the identifiers; the answer lists the ones removed. */
	public void delBlackList(List<String> identifiers, TIMValueCallBack<List<String>> callback) {
		change(identifiers, false, callback);
	}

	/** The blocked identifiers, oldest first. */
	public void getBlackList(final TIMValueCallBack<List<String>> callback) {
		final List<String> list;
		synchronized (mBlackLists) {
			list = new ArrayList<String>(blackList(TIMManager.getInstance().getLoginUser()));
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(list);
			}
		});
	}

	/** Whether receiver has blocked sender (a message from sender to receiver fails). */
	boolean isBlocked(String receiver, String sender) {
		synchronized (mBlackLists) {
			return blackList(receiver).contains(sender);
		}
	}

	private Set<String> blackList(String identifier) {
		return mBlackLists.computeIfAbsent(identifier, k -> new LinkedHashSet<String>());
	}

	private void change(List<String> identifiers, final boolean add,
			final TIMValueCallBack<List<String>> callback) {
		final List<String> changed = new ArrayList<String>();
		String error = null;
		synchronized (mBlackLists) {
			Set<String> blackList = blackList(TIMManager.getInstance().getLoginUser());
			for (String id : identifiers) {
				if (TextUtils.isEmpty(id)) {
					error = "invalid identifier";
				}
			}
			if (error == null) {
				for (String id : identifiers) {
					if (add ? blackList.add(id) : blackList.remove(id)) {
						changed.add(id);
					}
				}
			}
		}
		final String desc = error;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (desc != null) {
					callback.onError(ERR_INVALID_ID, desc);
				} else {
					callback.onSuccess(changed);
				}
			}
		});
	}
}
