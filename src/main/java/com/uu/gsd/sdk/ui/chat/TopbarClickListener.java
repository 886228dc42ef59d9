package com.uu.gsd.sdk.ui.chat;

import com.uu.gsd.sdk.view.SpecTopbar;

/** The top bar: back leaves the chat, the right icon opens the peer's page. */
final class TopbarClickListener implements SpecTopbar.OnTopbarClickListener {

	private ChatDetailFragment fragment;

	TopbarClickListener(ChatDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLeftClick() {
		// The keyboard is hidden only when the input exists, before leaving the chat.
		if (fragment.inputEditText != null) {
			fragment.hideKeyboard();
		}
		fragment.goBack();
	}

	@Override
	public final void onRightClick() {
		fragment.openPlayerInfo();
	}
}
