package com.uu.gsd.sdk.client;

import com.android.volley.Response;

/**
 * The text answer of a multipart upload, read as the envelope (JsonSuccessListener).
 */
final class MultipartSuccessListener implements Response.Listener<String> {

	private ApiCallback callback;

	MultipartSuccessListener(ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onResponse(String response) {
		// Text that is not JSON parses to null and reaches onError as -2 with "bad answer".
		JsonSuccessListener.deliver(JsonSuccessListener.parse(response), callback);
	}
}
