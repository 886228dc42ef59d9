package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONObject;

/** The answer to a video topic: the composer closes, or sending is allowed again. */
final class VideoThreadListener extends OnSimpleJsonRequestListener {
	private GsdTopicAddFragment fragment;

	VideoThreadListener(GsdTopicAddFragment f, Context context) {
		super(context);
		this.fragment = f;
	}

	@Override
	public final void onSuccess(JSONObject res) {
		// The progress goes in both outcomes. Only a failure keeps the composer open for another
		// send.
		fragment.hideProgress();
		fragment.closeFragment();
	}

	@Override
	public final void onFail(int code, String msg) {
		fragment.hideProgress();
		GsdTopicAddFragment.unlockSend(fragment, true);
	}
}
