package com.uu.gsd.sdk.ui.chat.observer;

import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;
import java.util.Observable;

/**
 * The IM's new messages for the open chat screens: each observer's update gets every new
 * TIMMessage. ChatEventCenter adds it to the IM.
 */
public class MessageObservable extends Observable implements TIMMessageListener {

	private static MessageObservable instance;

	public static synchronized MessageObservable getInstance() {
		// The instance is created on first use; synchronized, so two threads cannot make two.
		if (instance == null) {
			instance = new MessageObservable();
		}
		return instance;
	}

	@Override
	public boolean onNewMessages(List<TIMMessage> messages) {
		for (TIMMessage message : messages) {
			// setChanged must come before each notify, or Observable sends nothing. Each message
			// goes out alone.
			setChanged();
			notifyObservers(message);
		}
		return false;
	}
}
