package com.uu.gsd.sdk.client;

import org.json.JSONObject;

/**
 * The result of a call: the whole answer {"code":0,"msg":"","data":...} on success, or the
 * answer's code and msg (or the transport's) on failure.
 */
public interface ApiCallback {

	void onDataFinish(JSONObject result);

	/**
	 * code is the envelope's non-zero code, an HTTP status, -1 for no response, or -2 for an
	 * answer that is no envelope.
	 */
	void onError(int code, String msg);
}
