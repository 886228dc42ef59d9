package com.uu.gsd.sdk.ui;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONObject;

/** The stage's thread id (forum/threadIdMap data{tid}) → its first page of replies; else the screen closes. */
final class StageThreadCallback extends OnSimpleJsonRequestListener {
	private GsdGameStageReplyActivity activity;

	StageThreadCallback(GsdGameStageReplyActivity activity, Context context) {
		super(context, false);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject res) {
		// On success the progress stays up while the replies load.
		activity.loadReplies("1", res.optJSONObject("data").optString("tid"));
	}

	@Override
	public void onFail(int code, String msg) {
		// The progress shown for the lookup goes before the screen closes.
		activity.dismissProcess();
		// Without the thread the screen has nothing to show, so it closes.
		GsdGameStageReplyActivity.showNetworkErrorAndFinish(activity);
	}
}
