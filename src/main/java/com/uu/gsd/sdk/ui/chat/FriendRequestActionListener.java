/*
 * Turns a request row's agree or reject tap into a server reply, handing the row's user to the
 * callback so it updates that same object.
 */
package com.uu.gsd.sdk.ui.chat;

import com.uu.gsd.sdk.adapter.NewFriendAdapter;
import com.uu.gsd.sdk.client.ChatApi;
import com.uu.gsd.sdk.data.GsdUser;

/** Agree or reject on a request's row: the answer goes to the server. */
final class FriendRequestActionListener implements NewFriendAdapter.OnItemActionListener {

	private GsdNewFriendFragment fragment;

	FriendRequestActionListener(GsdNewFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAgree(int index) {
		reply(index, true);
	}

	@Override
	public final void onReject(int index) {
		reply(index, false);
	}

	private void reply(int index, boolean agree) {
		// The index is an adapter position; the user's uid names the request, and agree is true
		// only for onAgree.
		GsdUser user = (GsdUser) fragment.adapter.getItem(index);
		ChatApi.getInstance(fragment.context).replyFriendRequest(fragment, user.uid, agree,
				new FriendReplyCallback(fragment, user));
	}
}
