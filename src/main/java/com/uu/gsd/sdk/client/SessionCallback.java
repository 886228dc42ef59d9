package com.uu.gsd.sdk.client;

import android.text.TextUtils;

import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.data.GsdUser;

import org.json.JSONObject;

/**
 * Keeps a sign-in's session in SdkConfig, data{gsdam, user}, then passes the answer on.
 */
final class SessionCallback implements ApiCallback {

	/**
	 * The client argument is not kept; only the callback is.
	 */
	private ApiCallback callback;

	SessionCallback(Object client, ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onDataFinish(JSONObject result) {
		// An answer without a "data" object stores nothing and still reaches the callback.
		JSONObject data = result.optJSONObject("data");
		if (data != null) {
			String gsdam = data.optString("gsdam");
			// An empty or missing gsdam keeps the session that was stored before.
			if (!TextUtils.isEmpty(gsdam)) {
				SdkConfig.getInstance().setGsdam(gsdam);
			}
			JSONObject user = data.optJSONObject("user");
			if (user != null) {
				SdkConfig.getInstance().setUser(GsdUser.parse(user));
			}
		}
		// The session is stored before the callback runs, so the caller already sees the new user
		// and gsdam.
		if (callback != null) {
			callback.onDataFinish(result);
		}
	}

	@Override
	public final void onError(int code, String msg) {
		if (callback != null) {
			callback.onError(code, msg);
		}
	}
}
