package com.uu.gsd.sdk.ui;

import android.content.Context;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.client.ApiCallback;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.data.UserInfoStatus;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

import org.json.JSONObject;

/**
 * The casual platform's silent account signed in: the tabs may switch, the start goes on and a
 * new user is asked for an avatar and a nickname.
 */
final class SilentAccountCallback implements ApiCallback {

	private GsdSdkMainActivity activity;
	private Context context;
	private boolean showError;

	SilentAccountCallback(GsdSdkMainActivity activity, Context context, boolean showError) {
		this.activity = activity;
		this.context = context;
		this.showError = showError;
	}

	/** A sign-in's data{user, need_init}: whether the user is new, and their head in the tab bar. */
	static void showUser(GsdSdkMainActivity activity, JSONObject data) {
		// need_init must be exactly 1; a null data marks the user as not new.
		UserInfoStatus.getInstance().needInit = data != null && data.optInt("need_init") == 1;
		// The head comes from the stored user, not from data; no user leaves the head unchanged.
		GsdUser user = SdkConfig.getInstance().getUser();
		if (user != null) {
			activity.mHeadIV.setHeadImageUrl(user.avatarUrl);
		}
	}

	@Override
	public final void onDataFinish(JSONObject result) {
		activity.dismissProcess();
		showUser(activity, result.optJSONObject("data"));
		activity.isHasGsdam = true;
		activity.loadBbsPage(activity.mNoticeId);
		// Runs after showUser has set needInit.
		activity.showSetAvatarAndName();
	}

	@Override
	public final void onError(int code, String msg) {
		activity.dismissProcess();
		LogUtil.e("SilentAccountCallback", code + " " + msg);
		// The toast shows only when asked; the spinner closes on every failure.
		if (showError) {
			ToastUtil.ToastShort(context, MR.getStringByName(context, "gsd_sdk_network_hint"));
		}
	}
}
