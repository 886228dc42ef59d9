package com.uu.gsd.sdk.ui.chat;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.NewFriendAdapter;
import com.uu.gsd.sdk.client.ChatApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The friend requests to the user (space/friend, filter "new"), each with agree and reject, or
 * its answer. Once they are shown they count as read, and the main screen refreshes its red
 * points.
 */
public class GsdNewFriendFragment extends BaseFragment {

	final List users = new ArrayList();
	NewFriendAdapter adapter;
	View noData;

	@Override
	protected String getLayoutName() {
		return "gsd_comm_frg_titlebar_and_list_only";
	}

	@Override
	protected void initViews() {
		findView("backbtn").setOnClickListener(new ListBackClickListener(this));
		((TextView) findView("title_bar_title")).setText(MR.getStringByName(context, "gsd_chat_new_friends"));
		noData = findView("tv_no_data");
		adapter = new NewFriendAdapter(users, context);
		// The listener must be set before a row's agree or reject can reach the server.
		adapter.setActionListener(new FriendRequestActionListener(this));
		((ListView) findView("listview")).setAdapter(adapter);
	}

	@Override
	protected void loadData() {
		// The "new" filter asks for requests to the user instead of the friends.
		ChatApi.getInstance(context).getFriends(this, "new", 1, 20, 1, new NewFriendCallback(this));
	}
}
