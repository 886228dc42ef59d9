/*
 * Handles one page of the follow or fan list: mode 1 clears items first for a fresh load, and
 * other modes append. The list is marked finished when the data array is missing, empty or holds
 * fewer than 20 users.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.AttentionUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AttentionListCallback extends OnSimpleJsonRequestListener {
	private GsdAttentionAndFunsFragment fragment;
	private int mode;
	AttentionListCallback(GsdAttentionAndFunsFragment fragment, Context context, int mode){
		super(context);
		this.fragment = fragment;
		this.mode = mode;
	}
	@Override
	public final void onFail(int errorCode, String errorMessage) {
		fragment.dismissLoading();
        fragment.refreshListView.finishLoad();
	}

	@Override
	public final void onSuccess(JSONObject res) throws JSONException {
		if (mode == 1) {
			fragment.items.clear();
		}
		fragment.dismissLoading();
		fragment.refreshListView.finishLoad();
		JSONArray jlist = res.optJSONArray("data");
		if (jlist == null || jlist.length() <= 0) {
			fragment.refreshListView.setLoadLastPage();
		} else {
			fragment.items.addAll(AttentionUser.parse(jlist));
			// Pages hold 20 users: a full page of 20 may have more after it, while a page of 7
			// users was the last one.
			if (jlist.length() < 20) {
				fragment.refreshListView.setLoadLastPage();
			}
		}
		fragment.adapter.notifyDataSetChanged();
		GsdAttentionAndFunsFragment.updateEmptyView(fragment);
	}

}
