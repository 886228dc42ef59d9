/*
 * Switches the input row between the send and voice buttons as the text changes; only the final
 * text length matters.
 */
package com.uu.gsd.sdk.ui.chat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** With text in the input the send button shows; with none, the voice button. */
final class InputWatcher implements TextWatcher {

	private ChatDetailFragment fragment;

	InputWatcher(ChatDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Any character, even a space, counts as text; this method shows exactly one of the two
		// buttons.
		boolean empty = s.length() == 0;
		fragment.sendButton.setVisibility(empty ? View.GONE : View.VISIBLE);
		fragment.voiceButton.setVisibility(empty ? View.VISIBLE : View.GONE);
	}
}
