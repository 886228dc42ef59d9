package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONObject;

/** The answer to an ordinary topic without images: the composer closes once it is posted. */
final class PlainThreadListener extends OnSimpleJsonRequestListener {
	private GsdTopicAddFragment fragment;

	PlainThreadListener(GsdTopicAddFragment f, Context context) {
		super(context);
		this.fragment = f;
	}

	@Override
	public final void onSuccess(JSONObject res) {
		// The progress goes away on both outcomes. On failure the composer stays open with its
		// text.
		fragment.hideProgress();
		fragment.closeFragment();
	}

	@Override
	public final void onFail(int code, String msg) {
		fragment.hideProgress();
	}
}
