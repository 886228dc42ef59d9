/*
 * Passes the JSONObject result and any error code and message straight through to the wrapped
 * ApiCallback, without changing them.
 */
package com.uu.gsd.sdk.client;

import org.json.JSONObject;

final class UploadCallback implements ApiCallback{
	private ApiCallback callback;

	UploadCallback(CustomerServiceClient customerServiceClient, ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onDataFinish(JSONObject data) {
		this.callback.onDataFinish(data);
	}
	@Override
	public final void onError(int code, String msg) {
		this.callback.onError(code, msg);
	}
}
