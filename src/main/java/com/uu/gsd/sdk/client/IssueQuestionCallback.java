/*
 * Forwards an ApiListener's error and data to an ApiCallback. The data is cast to JSONObject, so a
 * result of any other type throws ClassCastException.
 */
package com.uu.gsd.sdk.client;

import org.json.JSONObject;

final class IssueQuestionCallback implements ApiListener {
	private ApiCallback callback;

	IssueQuestionCallback(CustomerServiceClient customerServiceClient, ApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onError(int code, String msg) {
		this.callback.onError(code, msg);
	}

	@Override
	public final void onDataFinish(Object data) {
		this.callback.onDataFinish((JSONObject) data);
	}
}
