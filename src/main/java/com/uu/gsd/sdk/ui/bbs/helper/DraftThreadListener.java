/*
 * Forwards the result of posting a draft's topic to that draft: success passes true with no
 * message, failure false with the server's message.
 */
package com.uu.gsd.sdk.ui.bbs.helper;

import com.uu.gsd.sdk.client.ApiCallback;

import org.json.JSONObject;

/** The draft's topic was posted, or not. */
final class DraftThreadListener implements ApiCallback {
	private DraftCache draft;

	DraftThreadListener(DraftCache draft) {
		this.draft = draft;
	}

	@Override
	public final void onDataFinish(JSONObject result) {
		draft.finish(true, null);
	}

	@Override
	public final void onError(int code, String msg) {
		draft.finish(false, msg);
	}
}
