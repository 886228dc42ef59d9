package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.data.GsdChatFriend;
import com.uu.gsd.sdk.ui.chat.ChatDetailFragment;
import com.uu.gsd.sdk.utils.LogUtil;

/**
 * The page's chat button: the chat with the player opens (ChatDetailFragment with the
 * Serializable argument "friend", a GsdChatFriend made from fragment.user).
 */
class ChatClickListener implements View.OnClickListener {
	GsdOthersCenterListViewFragment fragment;

	ChatClickListener(GsdOthersCenterListViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// This is logged before the check, so a tap with no user loaded still leaves a line,
		// showing null.
		LogUtil.i("ChatClickListener", "chat with " + (fragment.user == null ? null : fragment.user.imIdentifier));
		// With no user yet there is no one to chat with, and the tap does nothing.
		if (fragment.user != null) {
			fragment.showFragment(ChatDetailFragment.newInstance(GsdChatFriend.of(fragment.user)));
		}
	}
}
