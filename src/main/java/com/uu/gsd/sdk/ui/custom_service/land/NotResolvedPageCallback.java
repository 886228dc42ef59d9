/*
 * Response handler for one page of the in-progress list. Parsed items are appended to
 * fragment.questions, and the footer stops once pageIndex reaches total_page.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.MyQuestionItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A page of the questions in progress (data{list, total_page, total}): added to the list, and the
 * tab's count sent as "006".
 */
final class NotResolvedPageCallback extends OnSimpleJsonRequestListener {

	private GsdLandQNotResolvedFragment fragment;

	NotResolvedPageCallback(GsdLandQNotResolvedFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject res) {
		fragment.hideLoading();
		JSONObject data = res.optJSONObject("data");
		// A response without data is handled as a failure, which ends the loading state.
		if (data == null) {
			onFail(0, null);
			return;
		}
		JSONArray list = data.optJSONArray("list");
		// A missing list adds nothing, but the list is still redrawn and the load ended.
		for (int i = 0; list != null && i < list.length(); i++) {
			fragment.questions.add(MyQuestionItem.parse(list.optJSONObject(i)));
		}
		fragment.adapter.notifyDataSetChanged();
		fragment.listView.finishLoad();
		// Uses the fragment's current pageIndex, not the page asked for: with total_page 3, the
		// footer stops at pageIndex 3 or more; a missing total_page reads as 0 and stops it at
		// once.
		if (fragment.pageIndex >= data.optInt("total_page")) {
			fragment.listView.setLoadLastPage();
		}
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(
				new Intent("006").putExtra("red_point_unread_resolving", data.optInt("total")));
	}

	@Override
	public void onFail(int code, String msg) {
		fragment.hideLoading();
		fragment.listView.finishLoad();
	}
}
