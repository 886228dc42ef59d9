package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.TopicInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of a player's topics (data[]): added to the list; a page shorter than 20 is the last,
 * and with no topics at all the empty view shows.
 */
final class TopicsCallback extends OnSimpleJsonRequestListener {
	private GsdMainTopicFragment fragment;

	TopicsCallback(GsdMainTopicFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onFail(int code, String msg) {
		fragment.refreshListView.finishLoad();
		fragment.dismissLoading();
	}

	@Override
	public void onSuccess(JSONObject res) throws JSONException {
		JSONArray list = res.optJSONArray("data");
		// Rows are appended; this callback never clears items.
		fragment.items.addAll(TopicInfo.parseList(list));
		GsdMainTopicFragment.setLoaded(fragment, true);
		fragment.adapter.notifyDataSetChanged();
		fragment.refreshListView.finishLoad();
		// e.g. 19 topics ends paging; exactly 20 leaves the footer on.
		if (list == null || list.length() < 20) {
			fragment.refreshListView.setLoadLastPage();
		}
		// The stub is looked up once and kept on the fragment.
		if (fragment.emptyStub == null) {
			fragment.emptyStub = (ViewStub) fragment.findView("gsd_stub_empty");
		}
		// The empty view follows the whole list, not only this page.
		fragment.emptyStub.setVisibility(fragment.items.isEmpty() ? View.VISIBLE : View.GONE);
		fragment.dismissLoading();
	}
}
