/*
 * Adapts createPlainThread's ApiListener result to an ApiCallback. Errors pass through unchanged,
 * and data is cast to JSONObject, so any other type throws ClassCastException.
 */
package com.uu.gsd.sdk.client;

import org.json.JSONObject;

final class NewThreadCallback implements ApiListener {

	NewThreadCallback(ForumApi forumApi, ApiCallback listener) {
		callback = listener;
	}
	
	private ApiCallback callback;

	@Override
	public final void onError(int code, String msg) {
		callback.onError(code, msg);
	}

	@Override
	public final void onDataFinish(Object data) {
		callback.onDataFinish((JSONObject) data);
	}

}
