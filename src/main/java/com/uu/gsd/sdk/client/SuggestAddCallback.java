package com.uu.gsd.sdk.client;

import org.json.JSONObject;

/**
 * Adapts a ApiListener result to ApiCallback by casting; any non-JSONObject data throws
 * ClassCastException.
 */
final class SuggestAddCallback implements ApiListener {
	private ApiCallback callback;

	SuggestAddCallback(CustomerServiceClient customerServiceClient, ApiCallback callback) {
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
