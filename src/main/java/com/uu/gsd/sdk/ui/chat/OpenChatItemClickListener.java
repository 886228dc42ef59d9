package com.uu.gsd.sdk.ui.chat;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.data.GsdChatFriend;
import com.uu.gsd.sdk.data.MessageItem;

/** A friend's or a conversation's row: the chat with that player opens. */
final class OpenChatItemClickListener implements AdapterView.OnItemClickListener {

	private BaseFragment fragment;
	private Adapter adapter;

	OpenChatItemClickListener(BaseFragment fragment, Adapter adapter) {
		this.fragment = fragment;
		this.adapter = adapter;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The conversation list counts its pull header; the friend list's icon passes no list.
		Object item = parent == null ? adapter.getItem(position) : parent.getItemAtPosition(position);
		// A conversation row wraps its friend, while a friend row is the friend itself. Any other
		// item fails the cast.
		GsdChatFriend friend = item instanceof MessageItem ? ((MessageItem) item).friend : (GsdChatFriend) item;
		fragment.showFragment(ChatDetailFragment.newInstance(friend));
	}
}
