package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;
import android.view.View;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.TopicInfo;

import org.json.JSONObject;

import java.util.List;

/** One page of topics: page 1 replaces the list, later pages add to it; an empty page is the end. */
final class TopicListListener extends OnSimpleJsonRequestListener {
	private GsdBbsFragment fragment;
	private int page;

	TopicListListener(GsdBbsFragment f, Context context, int page) {
		super(context);
		this.fragment = f;
		this.page = page;
	}

	@Override
	public final void onSuccess(JSONObject res) {
		// Here "data" is the array of topics itself.
		List<TopicInfo> topics = TopicInfo.parseList(res.optJSONArray("data"));
		if (page == 1) {
			// Page 1 replaces the list; later pages append.
			fragment.mAdapter.clear();
		}
		fragment.mAdapter.addAll(topics);
		fragment.mListView.stopRefresh();
		if (topics.isEmpty()) {
			fragment.mListView.setLoadLastPage();
		}
		// The empty text follows the adapter's total count, so an empty later page keeps the
		// topics already shown.
		fragment.mEmptyView.setVisibility(fragment.mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public final void onFail(int code, String msg) {
		if (page > 1) {
			fragment.mPage = page - 1; // the footer asks for this page again
		}
		fragment.mListView.stopRefresh();
	}
}
