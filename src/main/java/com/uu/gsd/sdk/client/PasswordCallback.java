package com.uu.gsd.sdk.client;

import android.text.TextUtils;

import com.pubsky.android.PubSky;

import org.json.JSONObject;

/**
 * Turns a password call's result into the sign-in SDK's callback: an empty message means success.
 */
final class PasswordCallback implements ApiCallback {

	private PubSky.IdskyCallback callback;

	PasswordCallback(AccountClient client, PubSky.IdskyCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onDataFinish(JSONObject result) {
		if (callback != null) {
			callback.onReslut(0, "");
		}
	}

	@Override
	public final void onError(int code, String msg) {
		if (callback != null) {
			// An empty message becomes "error" plus the code, such as "error 500", so only success
			// has an empty message.
			callback.onReslut(code, TextUtils.isEmpty(msg) ? "error " + code : msg);
		}
	}
}
