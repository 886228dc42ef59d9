/*
 * Fills the friend screen's shared list from the server's answer and redraws it; failures show a
 * network hint.
 */
package com.uu.gsd.sdk.ui.chat;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.ApiCallback;
import com.uu.gsd.sdk.data.GsdChatFriend;
import com.uu.gsd.sdk.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/** The friends came (data[]): the list shows them. */
final class FriendListCallback implements ApiCallback {

	private GsdFriendListFragment fragment;

	FriendListCallback(GsdFriendListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDataFinish(JSONObject result) {
		JSONArray data = result.optJSONArray("data");
		// Cleared first so a reload on resume replaces the rows instead of appending; a missing
		// data array leaves the list empty.
		fragment.friends.clear();
		for (int i = 0; data != null && i < data.length(); i++) {
			fragment.friends.add(GsdChatFriend.parse(data.optJSONObject(i)));
		}
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public final void onError(int code, String msg) {
		// On error the list keeps its previous rows.
		ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, "gsd_sdk_network_hint"));
	}
}
