package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to following the page's player: data.relation_to_me sets the follow buttons and is
 * told to the page that opened this one.
 */
class OthersAddAttentionCallback extends OnSimpleJsonRequestListener {
	private GsdOthersCenterListViewFragment fragment;

	OthersAddAttentionCallback(GsdOthersCenterListViewFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onFail(int code, String msg) {
		fragment.dismissLoading();
	}

	@Override
	public void onSuccess(JSONObject res) throws JSONException {
		fragment.dismissLoading();
		int relation = res.getJSONObject("data").optInt("relation_to_me");
		// The page's buttons and the adapter's relation are set from the same value.
		GsdOthersCenterListViewFragment.updateAttentionState(fragment, relation);
		fragment.adapter.setRelation(relation);
		// The listener is null when the page was opened without one, and the state is then told to
		// no one.
		if (fragment.listener != null) {
			fragment.listener.onAttentionChanged(relation);
		}
	}
}
