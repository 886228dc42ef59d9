package com.uu.gsd.sdk.client;

/**
 * The result of a form POST (UniversalRequest.postWithTag): the whole answer on success.
 */
public interface ApiListener {

	void onError(int code, String msg);

	/**
	 * data is a JSONObject when ResultSuccessListener parsed the answer, otherwise the raw answer
	 * text.
	 */
	void onDataFinish(Object data);
}
