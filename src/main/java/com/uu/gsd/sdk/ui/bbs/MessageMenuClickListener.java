/*
 * Turns a tap on a message-centre entry into the page it opens. The view's Integer tag picks a new
 * fragment, and the centre then shows that fragment.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.app.Fragment;
import android.view.View;

import com.uu.gsd.sdk.ui.chat.GsdConversationListFragment;
import com.uu.gsd.sdk.ui.chat.GsdFriendListFragment;
import com.uu.gsd.sdk.ui.chat.GsdLetterFragment;

/** A message-centre entry (its tag: 0 system, 1 bag, 2 friends, 3 letters, 4 chats) opens its list. */
final class MessageMenuClickListener implements View.OnClickListener {

	/**
	 * Tag of the chats entry. The switch reaches the chats page through its default branch, so any
	 * tag other than 0 to 3 opens the chats too.
	 */
	static final int CHATS = 4;

	private GsdMessageCenterFragment fragment;

	MessageMenuClickListener(GsdMessageCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Fragment page;
		// Unboxing requires each entry to carry an Integer tag. With no tag set, this line throws
		// a NullPointerException.
		switch ((Integer) v.getTag()) {
		case 0:
			page = new GsdSystemMessageFragment();
			break;
		case 1:
			page = new RedEnvelopFragment();
			break;
		case 2:
			page = new GsdFriendListFragment();
			break;
		case 3:
			page = new GsdLetterFragment();
			break;
		default:
			page = new GsdConversationListFragment();
			break;
		}
		fragment.showFragment(page);
	}
}
