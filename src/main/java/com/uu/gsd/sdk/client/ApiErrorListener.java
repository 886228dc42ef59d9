package com.uu.gsd.sdk.client;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The transport failure of an image upload (StringPostRequest), read as JsonErrorListener reads it.
 */
final class ApiErrorListener implements Response.ErrorListener {

	private ApiCallback callback;

	ApiErrorListener(ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		if (callback != null) {
			// The same code and message as a plain request's failure: the HTTP status or -1, and
			// the error's message or its class name.
			callback.onError(JsonErrorListener.codeOf(error), JsonErrorListener.msgOf(error));
		}
	}
}
