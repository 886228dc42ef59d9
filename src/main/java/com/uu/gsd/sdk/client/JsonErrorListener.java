package com.uu.gsd.sdk.client;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed transport (no answer, a timeout, an HTTP error): onError with the HTTP status, or -1
 * when there was no answer at all.
 */
final class JsonErrorListener implements Response.ErrorListener {

	private ApiCallback callback;

	JsonErrorListener(ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		if (callback != null) {
			callback.onError(codeOf(error), msgOf(error));
		}
	}

	static int codeOf(VolleyError error) {
		// -1 when no response arrived at all, as with a lost connection or a timeout; otherwise
		// the HTTP status, such as 500.
		return error.networkResponse != null ? error.networkResponse.statusCode : -1;
	}

	static String msgOf(VolleyError error) {
		String msg = error.getMessage();
		// A Volley error may have no message; the class name, such as TimeoutError, keeps the text
		// non-empty.
		return msg != null ? msg : error.getClass().getSimpleName();
	}
}
