/*
 * Passes uploadImageAttach's multipart results straight to the wrapped ApiCallback, with the
 * JSONObject, error code and message unchanged.
 */
package com.uu.gsd.sdk.client;

import org.json.JSONObject;

final class ForwardingCallback implements ApiCallback {

	ForwardingCallback(ForumApi forumApi, ApiCallback callback) {
		this.callback = callback;
	}
	
	private ApiCallback callback;

	@Override
	public final void onDataFinish(JSONObject result) {
		callback.onDataFinish(result);
	}

	@Override
	public final void onError(int code, String msg) {
		callback.onError(code, msg);
	}

}
