package com.uu.gsd.sdk.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.TIMManager;
import com.uu.gsd.sdk.ui.chat.observer.MessageObservable;

/**
 * The chat's IM events. A chat screen registers the listener of its conversation: the IM's new
 * messages then reach MessageObservable, and the listener is told to load the conversation.
 */
public final class ChatEventCenter {

	/** Told when the conversations are there to be read. */
	public interface RefreshListener {
		void onRefresh();
	}

	private static ChatEventCenter instance;

	public static synchronized ChatEventCenter getInstance() {
		if (instance == null) {
			instance = new ChatEventCenter();
		}
		return instance;
	}

	public void register(Context context, final RefreshListener listener) {
		// The observable is added on every register. onRefresh is posted to the main thread, so it
		// runs after register returns even when register is called from there.
		TIMManager.getInstance().addMessageListener(MessageObservable.getInstance());
		new Handler(context.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onRefresh();
			}
		});
	}

	/** Messages were read: the main screen asks again for the unread numbers (local broadcast "004"). */
	public static void refreshRedPoints(Context context) {
		LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("004"));
	}
}
