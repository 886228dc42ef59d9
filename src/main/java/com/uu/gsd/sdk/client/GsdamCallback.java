package com.uu.gsd.sdk.client;

import org.json.JSONObject;

/**
 * Keeps the gsdam sign-in's account for this device and its session, then passes the answer on.
 */
final class GsdamCallback implements ApiCallback {

	private AccountClient client;
	private ApiCallback callback;

	GsdamCallback(AccountClient client, ApiCallback callback) {
		this.client = client;
		// The wrapping fixes the order: account saved, then session kept, then the caller's
		// callback.
		this.callback = new SessionCallback(client, callback);
	}

	@Override
	public final void onDataFinish(JSONObject result) {
		JSONObject data = result.optJSONObject("data");
		// An answer without data is passed on and no account is saved.
		if (data != null) {
			client.saveAccount(data);
		}
		callback.onDataFinish(result);
	}

	@Override
	public final void onError(int code, String msg) {
		callback.onError(code, msg);
	}
}
