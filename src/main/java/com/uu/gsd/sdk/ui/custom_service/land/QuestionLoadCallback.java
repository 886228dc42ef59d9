/*
 * Response handler for one page of the answered-questions list. It keeps the page number it was
 * requested for and compares that number with total_page.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.MyQuestionItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A page of the answered questions (data{list, total_page}): added to the list; the last page
 * stops the footer.
 */
final class QuestionLoadCallback extends OnSimpleJsonRequestListener {

	private GsdLandQResolvedFragment fragment;
	/**
	 * Fixed at construction, so a later change to the fragment's page counter does not affect this
	 * response.
	 */
	private int page;

	QuestionLoadCallback(GsdLandQResolvedFragment fragment, Context context, int page) {
		super(context);
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	public void onSuccess(JSONObject res) {
		fragment.hideLoading();
		JSONObject data = res.optJSONObject("data");
		// No data counts as a failure.
		if (data == null) {
			onFail(0, null);
			return;
		}
		// Stored before the list is read; a missing total_page reads as 0, so any page then stops
		// the footer.
		fragment.totalPages = data.optInt("total_page");
		JSONArray list = data.optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			fragment.questions.add(MyQuestionItem.parse(list.optJSONObject(i)));
		}
		fragment.adapter.notifyDataSetChanged();
		fragment.listView.finishLoad();
		// With total_page 3, the response for page 3 marks the last page.
		if (page >= fragment.totalPages) {
			fragment.listView.setLoadLastPage();
		}
	}

	@Override
	public void onFail(int code, String msg) {
		fragment.hideLoading();
		fragment.listView.finishLoad();
	}
}
