/*
 * Appends one page of the user's suggestions to the fragment's list and updates the list's footer
 * and empty-view state. On failure it only ends the loading state. It writes straight into the
 * fragment's suggestions, adapter and listView.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.SuggestInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A page of my suggestions (data{list, total_page}) added to the list.
 */
final class MySuggestCallback extends OnSimpleJsonRequestListener {

	private GsdMySuggestFragment fragment;

	MySuggestCallback(GsdMySuggestFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject res) {
		fragment.hideLoading();
		JSONObject data = res.optJSONObject("data");
		JSONArray list = data == null ? null : data.optJSONArray("list");
		// Entries are only appended here. Nothing in this callback clears the list.
		for (int i = 0; list != null && i < list.length(); i++) {
			fragment.suggestions.add(SuggestInfo.parse(list.optJSONObject(i)));
		}
		fragment.suggestAdapter.notifyDataSetChanged();
		fragment.updateNoDataView();
		fragment.listView.finishLoad();
		// A missing data object, or a pageIndex at or past total_page, marks the last page. For
		// example, pageIndex 2 with total_page 2 stops further footer loads.
		if (data == null || fragment.pageIndex >= data.optInt("total_page")) {
			fragment.listView.setLoadLastPage();
		}
	}

	@Override
	public void onFail(int code, String msg) {
		fragment.hideLoading();
		fragment.updateNoDataView();
		fragment.listView.finishLoad();
	}
}
