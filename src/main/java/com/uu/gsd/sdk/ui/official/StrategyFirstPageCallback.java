/*
 * Handles the reply to the first-page request: it clears both fragment lists, fills categories and
 * items from the category and list arrays of the data object, and hands both lists to the adapter
 * before the list is redrawn.
 */
package com.uu.gsd.sdk.ui.official;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.CategoryParser;
import com.uu.gsd.sdk.data.StrategyItemParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StrategyFirstPageCallback extends OnSimpleJsonRequestListener {
	private GsdStrategyFragment fragment;
	StrategyFirstPageCallback(GsdStrategyFragment fragment, Context context){
		super(context);
		this.fragment = fragment;
	}
	@Override
	public final void onFail(int errorCode, String errorMessage) {
		fragment.dismissLoading();
		fragment.listView.finishLoad();
	}

	@Override
	public final void onSuccess(JSONObject res) throws JSONException {
		// Clearing first makes a pull-to-refresh replace the shown content instead of adding to
		// it.
		fragment.categories.clear();
		fragment.items.clear();
		JSONObject data = res.optJSONObject("data");
		JSONArray category = data.optJSONArray("category");
		JSONArray jlist = data.optJSONArray("list");
		fragment.categories.addAll(CategoryParser.parse(category));
		fragment.adapter.setCategories(fragment.categories);
		List list = StrategyItemParser.parse(jlist);
		// An empty first page marks the list as having no further pages, and items stays empty.
		if (list.size() == 0){
			fragment.listView.setLoadLastPage();
		}
		else {
			fragment.items.addAll(list);
		}
		fragment.adapter.setItems(fragment.items);
		fragment.dismissLoading();
		fragment.adapter.notifyDataSetChanged();   
		fragment.listView.finishLoad();
	}
	

}
