/*
 * Handles a footer-load reply: the data array is parsed and appended to the fragment's items, and
 * an empty or missing page marks the end of the list.
 */
package com.uu.gsd.sdk.ui.official;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.StrategyItemParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StrategyNextPageCallback extends OnSimpleJsonRequestListener{
	private GsdStrategyFragment fragment;
	StrategyNextPageCallback(GsdStrategyFragment fragment, Context context){
		super(context);
		this.fragment = fragment;
	}
	@Override
	public final void onFail(int errorCode, String errorMessage) {
		// Ends the loading state even on failure so another footer load can be tried, for the
		// same page again.
		fragment.page--;
		fragment.dismissLoading();
		fragment.listView.finishLoad();
	}

	@Override
	public final void onSuccess(JSONObject res) throws JSONException {
		// Unlike the first page, the items sit directly in the data array, with no category part.
		JSONArray jlist = res.optJSONArray("data");
		List list = StrategyItemParser.parse(jlist);
		// A null list from the parser counts as the last page, the same as an empty one.
		if(list == null || list.size() == 0){
			fragment.listView.setLoadLastPage();
		} else {
			fragment.items.addAll(list);
		}
		fragment.dismissLoading();
		fragment.listView.finishLoad();
		fragment.adapter.notifyDataSetChanged();
	}

}
