package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.AttentionUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of the player's follows or fans: page 1 replaces the rows, a later page adds to them;
 * a page shorter than 20 rows is the last.
 */
final class OtherAttentionsCallback extends OnSimpleJsonRequestListener {
	private GsdOtherAttentionAndFunsFragment fragment;
	private int page;

	OtherAttentionsCallback(GsdOtherAttentionAndFunsFragment fragment, Context context, int page) {
		super(context);
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	public void onFail(int code, String msg) {
		// The list's loading state ends on failure too, or its header or footer would stay busy.
		fragment.dismissLoading();
		fragment.listView.finishLoad();
	}

	@Override
	public void onSuccess(JSONObject res) throws JSONException {
		fragment.dismissLoading();
		fragment.listView.finishLoad();
		// Page 1 replaces the rows, whether loaded first or by a refresh. Later pages add to them.
		if (page == 1) {
			fragment.items.clear();
		}
		JSONArray list = res.optJSONArray("data");
		fragment.items.addAll(AttentionUser.parse(list));
		// Fewer than 20 rows, or none, marks the last page, and the footer stops loading.
		if (list == null || list.length() < 20) {
			fragment.listView.setLoadLastPage();
		}
		fragment.adapter.notifyDataSetChanged();
		// Called after notifyDataSetChanged, so the empty view matches the new rows.
		GsdOtherAttentionAndFunsFragment.updateEmptyView(fragment);
	}
}
