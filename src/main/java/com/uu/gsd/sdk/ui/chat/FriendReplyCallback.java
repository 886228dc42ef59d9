/*
 * Stores the server's new friend status on the answered request's user and redraws the request
 * list.
 */
package com.uu.gsd.sdk.ui.chat;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.ApiCallback;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.utils.ToastUtil;

import org.json.JSONObject;

/** The answer to a request was kept (data{friend_status}): its row shows it. */
final class FriendReplyCallback implements ApiCallback {

	private GsdNewFriendFragment fragment;
	private GsdUser user;

	FriendReplyCallback(GsdNewFriendFragment fragment, GsdUser user) {
		this.fragment = fragment;
		this.user = user;
	}

	@Override
	public final void onDataFinish(JSONObject result) {
		JSONObject data = result.optJSONObject("data");
		// Without data nothing changes and no hint shows.
		if (data != null) {
			user.friendStatus = data.optInt("friend_status");
			fragment.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onError(int code, String msg) {
		// The server's own message is preferred; a null or empty one falls back to the generic
		// network hint.
		ToastUtil.ToastShort(fragment.context, msg != null && msg.length() > 0 ? msg
				: MR.getStringByName(fragment.context, "gsd_sdk_network_hint"));
	}
}
