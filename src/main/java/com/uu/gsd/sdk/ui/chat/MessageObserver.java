package com.uu.gsd.sdk.ui.chat;

import com.uu.gsd.sdk.ui.chat.observer.MessageObservable;

/** Makes the chat screen an observer of the new messages, from its creation to onDestroy. */
final class MessageObserver {

	MessageObserver(ChatDetailFragment fragment) {
		// The fragment itself observes; nothing here removes it.
		MessageObservable.getInstance().addObserver(fragment);
	}
}
