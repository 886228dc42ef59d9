package com.uu.gsd.sdk.ui.bbs.helper;

import com.uu.gsd.sdk.client.ApiCallback;

import org.json.JSONObject;

/** One attachment of the draft uploaded: its id is kept and the next one goes. */
final class AttachUploadListener implements ApiCallback {
	private DraftCache draft;

	AttachUploadListener(DraftCache draft) {
		this.draft = draft;
	}

	@Override
	public final void onDataFinish(JSONObject result) {
		JSONObject data = result.optJSONObject("data");
		// A reply without data ends the whole draft as failed, with no message. A missing aid is
		// still kept, as "", and the chain goes on.
		if (data == null) {
			draft.finish(false, null);
		} else {
			draft.onAttachUploaded(data.optString("aid"));
		}
	}

	@Override
	public final void onError(int code, String msg) {
		draft.finish(false, msg);
	}
}
