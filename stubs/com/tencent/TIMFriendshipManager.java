package com.tencent;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stands in for the IM SDK's friendship manager, in-process: the blacklist of the user signed in
 * on this device (the identifiers whose messages that user refuses). Results come on the main
 * thread, as the SDK gives them.
 */
public final class TIMFriendshipManager {

	/** The code given when an identifier is empty. */
	public static final int ERR_INVALID_ID = 6017;

	private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

	private final Set<String> mBlackList = new LinkedHashSet<String>();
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
		synchronized (mBlackList) {
			list = new ArrayList<String>(mBlackList);
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(list);
			}
		});
	}

	/** Whether the identifier is on the blacklist (a message to it fails). */
	boolean isBlocked(String identifier) {
		synchronized (mBlackList) {
			return mBlackList.contains(identifier);
		}
	}

	private void change(List<String> identifiers, final boolean add,
			final TIMValueCallBack<List<String>> callback) {
		final List<String> changed = new ArrayList<String>();
		String error = null;
		synchronized (mBlackList) {
			for (String id : identifiers) {
				if (TextUtils.isEmpty(id)) {
					error = "invalid identifier";
				}
			}
			if (error == null) {
				for (String id : identifiers) {
					if (add ? mBlackList.add(id) : mBlackList.remove(id)) {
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
