package com.uu.gsd.sdk.client;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The transport failure of a multipart upload, read as JsonErrorListener reads it.
 */
final class MultipartErrorListener implements Response.ErrorListener {

	private ApiCallback callback;

	MultipartErrorListener(ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		if (callback != null) {
			// Read the same way as a plain request's failure: the HTTP status or -1, and the
			// message or the error's class name.
			callback.onError(JsonErrorListener.codeOf(error), JsonErrorListener.msgOf(error));
		}
	}
}
