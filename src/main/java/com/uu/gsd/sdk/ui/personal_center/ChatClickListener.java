package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.utils.LogUtil;

/**
 * The page's chat button. Opening the chat with the player (ChatDetailFragment with the
 * Serializable argument "friend", a GsdChatFriend made from fragment.user) comes with the chat
 * screen, which does not build yet.
 */
class ChatClickListener implements View.OnClickListener {
	GsdOthersCenterListViewFragment fragment;

	ChatClickListener(GsdOthersCenterListViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		LogUtil.i("ChatClickListener", "chat with " + (fragment.user == null ? null : fragment.user.imIdentifier));
	}
}
