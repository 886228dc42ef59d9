package com.uu.gsd.sdk.ui.chat;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's send key sends the text, as the send button does. */
final class EditorActionListener implements TextView.OnEditorActionListener {

	private ChatDetailFragment fragment;

	EditorActionListener(ChatDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			// This takes the send button's path. true stops the keyboard's own send handling, and
			// other actions stay with the default.
			fragment.onClick(fragment.sendButton);
			return true;
		}
		return false;
	}
}
