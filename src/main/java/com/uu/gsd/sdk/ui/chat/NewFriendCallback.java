/*
 * Fills the new-friend screen from a friend-request response. Each entry of the data array becomes
 * a GsdUser in the fragment's shared list, then the adapter redraws and the empty view is toggled.
 * A failed request only toasts a network hint and leaves the old list in place.
 */
package com.uu.gsd.sdk.ui.chat;

import android.view.View;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.ApiCallback;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/** The friend requests came (data[] of users with friend_status): the list shows them. */
final class NewFriendCallback implements ApiCallback {

	private GsdNewFriendFragment fragment;

	NewFriendCallback(GsdNewFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDataFinish(JSONObject result) {
		JSONArray data = result.optJSONArray("data");
		// The list is cleared before it is filled, so each response replaces the previous one
		// instead of adding to it.
		fragment.users.clear();
		// A missing data array leaves the list empty, so the no-data view shows.
		for (int i = 0; data != null && i < data.length(); i++) {
			fragment.users.add(GsdUser.parse(data.optJSONObject(i)));
		}
		fragment.adapter.notifyDataSetChanged();
		fragment.noData.setVisibility(fragment.users.isEmpty() ? View.VISIBLE : View.GONE);
		ChatEventCenter.refreshRedPoints(fragment.context);
	}

	@Override
	public final void onError(int code, String msg) {
		ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, "gsd_sdk_network_hint"));
	}
}
