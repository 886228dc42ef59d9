package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONObject;

/** The reply was posted: the box empties and the replies show from the newest. */
final class ReplySendListener extends OnSimpleJsonRequestListener {
	private GsdTopicDetailFragment fragment;

	ReplySendListener(GsdTopicDetailFragment f, Context context) {
		super(context);
		this.fragment = f;
	}

	@Override
	public final void onSuccess(JSONObject res) {
		fragment.hideLoading();
		fragment.mReplyEdit.setText("");
		// Opens the replies tab even from the likes, and loads page 1 so the new reply shows at
		// the top.
		fragment.showTab(false);
	}

	@Override
	public final void onFail(int code, String msg) {
		fragment.hideLoading();
	}
}
