package com.uu.gsd.sdk.ui;

import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.ApiCallback;
import com.uu.gsd.sdk.utils.ToastUtil;

import org.json.JSONObject;

/**
 * The gsdam sign-in of the game's account answered: the head shows, a new user is asked for an
 * avatar and a nickname, and the start goes on (the tabs may switch from then on).
 */
final class GetGsdamCallback implements ApiCallback {

	private GsdSdkMainActivity activity;

	GetGsdamCallback(GsdSdkMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDataFinish(JSONObject result) {
		// Shares the silent account's sign-in handling, so needInit and the head are set the same
		// way.
		SilentAccountCallback.showUser(activity, result.optJSONObject("data"));
		activity.setSilentAccountStatus();
		// On the casual platform the silent account's sign-in decides it.
		if (!GsdSdkPlatform.getInstance().isCasualPlatform()) {
			activity.showSetAvatarAndName();
		}
	}

	@Override
	public final void onError(int code, String msg) {
		// On failure the start does not go on; only the spinner closes and a toast shows.
		activity.dismissProcess();
		ToastUtil.ToastShort(activity, MR.getStringByName(activity, "gsd_sdk_network_hint"));
	}
}
