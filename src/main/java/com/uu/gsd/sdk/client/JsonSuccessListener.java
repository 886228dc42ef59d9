package com.uu.gsd.sdk.client;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the answer envelope {"code":0,"msg":"","data":...}: code 0 hands the whole object to
 * onDataFinish, any other code goes to onError(code, msg). The other success listeners use the
 * same reading through the static methods here.
 */
final class JsonSuccessListener implements Response.Listener<JSONObject> {

	/** The code for an answer that is not an envelope. */
	static final int CODE_BAD_ANSWER = -2;

	private ApiCallback callback;

	JsonSuccessListener(ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onResponse(JSONObject response) {
		deliver(response, callback);
	}

	/** The envelope's code; an answer without one counts as bad. */
	static int codeOf(JSONObject response) {
		// A null answer and an answer with no code both become -2, so neither can pass as success.
		if (response == null || !response.has("code")) {
			return CODE_BAD_ANSWER;
		}
		// A code that cannot be read as a number also gives -2; a numeric string such as "0"
		// counts as 0.
		return response.optInt("code", CODE_BAD_ANSWER);
	}

	static String msgOf(JSONObject response) {
		if (response == null) {
			return "bad answer";
		}
		return response.optString("msg", "bad answer");
	}

	/** The answer text as a JSON object, or null when it is not one. */
	static JSONObject parse(String text) {
		try {
			return new JSONObject(text);
		} catch (JSONException e) {
			// Text that is not a JSON object gives null, which codeOf turns into -2.
			return null;
		}
	}

	static void deliver(JSONObject response, ApiCallback callback) {
		// With no callback the answer is dropped.
		if (callback == null) {
			return;
		}
		int code = codeOf(response);
		if (code == 0) {
			callback.onDataFinish(response);
		} else {
			callback.onError(code, msgOf(response));
		}
	}
}
