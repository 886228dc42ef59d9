package com.uu.gsd.sdk.client;

import org.json.JSONObject;

/**
 * Passes a photo upload's form-POST result to the ApiCallback, the data cast to JSONObject.
 */
final class PhotoUploadListener implements ApiListener {

	private ApiCallback callback;

	PhotoUploadListener(ApiClient apiClient, ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onError(int code, String msg) {
		if (callback != null) {
			callback.onError(code, msg);
		}
	}

	@Override
	public final void onDataFinish(Object data) {
		if (callback != null) {
			// The cast holds only when the form POST was parsed as JSON; raw text would throw
			// ClassCastException.
			callback.onDataFinish((JSONObject) data);
		}
	}
}
