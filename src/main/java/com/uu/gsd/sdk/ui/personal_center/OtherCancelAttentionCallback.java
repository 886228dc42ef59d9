/*
 * Finishes an unfollow started from a row of the follows or fans list. The loading indicator is
 * dismissed either way, and on success the server's relation is stored on that row's user before
 * the list redraws.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.AttentionUser;

import org.json.JSONException;
import org.json.JSONObject;

/** The answer to unfollowing a row's player: the row shows data.relation_to_me. */
final class OtherCancelAttentionCallback extends OnSimpleJsonRequestListener {
	private GsdOtherAttentionAndFunsFragment fragment;
	private AttentionUser user;

	OtherCancelAttentionCallback(GsdOtherAttentionAndFunsFragment fragment, Context context,
			AttentionUser user) {
		super(context);
		this.fragment = fragment;
		this.user = user;
	}

	@Override
	public void onFail(int code, String msg) {
		fragment.dismissLoading();
	}

	@Override
	public void onSuccess(JSONObject res) throws JSONException {
		fragment.dismissLoading();
		// getJSONObject throws a JSONException when data is absent, which ends the method before
		// the redraw; a missing relation_to_me reads as 0.
		user.relation = res.getJSONObject("data").optInt("relation_to_me");
		fragment.adapter.notifyDataSetChanged();
	}
}
