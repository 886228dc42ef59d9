package com.uu.gsd.sdk.client;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The transport failure of a form POST, read as JsonErrorListener reads it.
 */
final class ResultErrorListener implements Response.ErrorListener {

	private ApiListener listener;

	ResultErrorListener(ApiListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		if (listener != null) {
			// Read the same way as a plain request's failure: the HTTP status or -1, and the
			// message or the error's class name.
			listener.onError(JsonErrorListener.codeOf(error), JsonErrorListener.msgOf(error));
		}
	}
}
