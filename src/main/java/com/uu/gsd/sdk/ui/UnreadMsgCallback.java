package com.uu.gsd.sdk.ui;

import android.content.Context;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.ApiCallback;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

import org.json.JSONObject;

/**
 * The unread numbers (space/noticebox): unread system, friend, letter or bag notices put the red
 * point on the personal tab, unread replies to the user's posts the one on the forum tab.
 */
final class UnreadMsgCallback implements ApiCallback {

	private GsdSdkMainActivity activity;
	private Context context;
	private boolean showError;

	UnreadMsgCallback(GsdSdkMainActivity activity, Context context, boolean showError) {
		this.activity = activity;
		this.context = context;
		this.showError = showError;
	}

	@Override
	public final void onDataFinish(JSONObject result) {
		JSONObject data = result.optJSONObject("data");
		// With no data, both red points keep their current state.
		if (data == null) {
			return;
		}
		// The four counts are summed, and a missing field counts 0. For example, 0 + 2 + 0 + 1 = 3
		// lights the personal point.
		int personal = data.optInt("system_num") + data.optInt("friend_num")
				+ data.optInt("letter_num") + data.optInt("bag_num");
		activity.showPersonalRedPoint(personal > 0, personal > 0);
		// Replies alone decide the forum tab's point; they do not count toward the personal one.
		activity.showTabBbsRedPoints(data.optInt("reply_num") > 0);
	}

	@Override
	public final void onError(int code, String msg) {
		LogUtil.e("UnreadMsgCallback", code + " " + msg);
		// The error is always logged; the toast shows only when the caller asked for it.
		if (showError) {
			ToastUtil.ToastShort(context, MR.getStringByName(context, "gsd_sdk_network_hint"));
		}
	}
}
