/*
 * Applies one page of the issue list to a QuestionNotResolveFragment or its resolved subclass. It
 * then broadcasts the total under that fragment's own count key, so only the matching tab's red
 * point changes.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.MyQuestionItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A page of my questions (data{list, total_page, total}): shown in the list, and the tab's count
 * sent as "006".
 */
final class QuestionPageCallback extends OnSimpleJsonRequestListener {

	private QuestionNotResolveFragment fragment;
	private int page;

	QuestionPageCallback(QuestionNotResolveFragment fragment, Context context, int page) {
		super(context);
		this.fragment = fragment;
		// The requested page is kept per callback rather than read from fragment.pageIndex, which
		// a later request may already have changed.
		this.page = page;
	}

	@Override
	public void onSuccess(JSONObject res) {
		JSONObject data = res.optJSONObject("data");
		if (data == null) {
			// A missing data object is handled as a failure: loading ends and the list is left as
			// it was.
			onFail(0, null);
			return;
		}
		// Only page 1 clears the list, and only once its answer arrives, so the old rows stay
		// visible while a refresh is out.
		if (page == 1) {
			fragment.questions.clear();
		}
		JSONArray list = data.optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			fragment.questions.add(MyQuestionItem.parse(list.optJSONObject(i)));
		}
		fragment.adapter.notifyDataSetChanged();
		fragment.noDataView.setVisibility(fragment.questions.isEmpty() ? View.VISIBLE : View.GONE);
		fragment.listView.finishLoad();
		// For example, page 3 with total_page 3 ends footer loading. A missing total_page reads as
		// 0, so any page then counts as the last.
		if (page >= data.optInt("total_page")) {
			fragment.listView.setLoadLastPage();
		}
		// A missing total is sent as 0, which hides the tab's red point.
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(
				new Intent("006").putExtra(fragment.getCountKey(), data.optInt("total")));
	}

	@Override
	public void onFail(int code, String msg) {
		fragment.listView.finishLoad();
	}
}
