package com.uu.gsd.sdk.client;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The text answer of a form POST. With parseJson it is read as the envelope (JsonSuccessListener)
 * and the whole JSONObject goes to onDataFinish; without, the text goes on as it came.
 */
final class ResultSuccessListener implements Response.Listener<String> {

	private boolean parseJson;
	private ApiListener listener;

	ResultSuccessListener(boolean parseJson, ApiListener listener) {
		this.parseJson = parseJson;
		this.listener = listener;
	}

	@Override
	public final void onResponse(String response) {
		if (listener == null) {
			return;
		}
		if (!parseJson) {
			// Without parseJson the raw text goes on as data, and no code is checked.
			listener.onDataFinish(response);
			return;
		}
		JSONObject result = JsonSuccessListener.parse(response);
		int code = JsonSuccessListener.codeOf(result);
		// Unparseable text gives null, then code -2 and the message "bad answer".
		if (code == 0) {
			listener.onDataFinish(result);
		} else {
			listener.onError(code, JsonSuccessListener.msgOf(result));
		}
	}
}
