package com.uu.gsd.sdk.ui.chat;

import android.view.View;

/** The friend list's top row: the new friend requests open. */
final class NewFriendClickListener implements View.OnClickListener {

	private GsdFriendListFragment fragment;

	NewFriendClickListener(GsdFriendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// A fresh fragment opens on each tap; no screen is reused.
		fragment.showFragment(new GsdNewFriendFragment());
	}
}
