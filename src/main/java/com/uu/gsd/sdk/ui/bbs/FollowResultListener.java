/*
 * Stores the current user's new relation to a user in the topic's praise list when a follow
 * request succeeds, then redraws the list so that user's row shows it.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.PraiseUser;

import org.json.JSONObject;

/** The new relation to the user of the praise list, whose row shows it. */
final class FollowResultListener extends OnSimpleJsonRequestListener {
	private GsdTopicDetailFragment fragment;
	private PraiseUser user;

	FollowResultListener(GsdTopicDetailFragment f, Context context, PraiseUser user) {
		super(context);
		this.fragment = f;
		this.user = user;
	}

	@Override
	public final void onSuccess(JSONObject res) {
		JSONObject data = res.optJSONObject("data");
		// With no data the relation falls back to 0; otherwise relation_to_me from the server
		// replaces it.
		user.relation = data == null ? 0 : data.optInt("relation_to_me");
		fragment.mPraiseAdapter.notifyDataSetChanged();
	}

	/**
	 * A failure leaves the row as it was.
	 */
	@Override
	public final void onFail(int code, String msg) {
	}
}
