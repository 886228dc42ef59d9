package com.uu.gsd.sdk.ui.chat;

import android.widget.ListView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.adapter.FriendListAdapter;
import com.uu.gsd.sdk.client.ChatApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's friends (space/friend), each with a message icon that opens the chat; the row above
 * them opens the new friend requests. The list loads again whenever the screen comes back.
 */
public class GsdFriendListFragment extends BaseFragment {

	final List friends = new ArrayList();
	FriendListAdapter adapter;
	ListView listView;

	@Override
	protected String getLayoutName() {
		return "gsd_frg_friend_list";
	}

	@Override
	protected void initViews() {
		findView("backbtn").setOnClickListener(new ListBackClickListener(this));
		findView("tv_new_friend").setOnClickListener(new NewFriendClickListener(this));
		listView = (ListView) findView("listview");
		adapter = new FriendListAdapter(context, friends);
		adapter.setItemClickListener(new OpenChatItemClickListener(this, adapter));
		listView.setAdapter(adapter);
	}

	@Override
	public void onFragmentResume() {
		// An empty filter asks for friends; the request screen passes "new". This runs on every
		// resume, so the list is fresh on return.
		ChatApi.getInstance(context).getFriends(this, "", 1, 20, 1, new FriendListCallback(this));
	}
}
