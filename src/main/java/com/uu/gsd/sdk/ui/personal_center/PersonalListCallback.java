/*
 * Fills one page of a personal list, picking the parser and the store by the fragment's type.
 * Rank-like types go into the fragment's ranks list and redraw the adapter; the others go through
 * the adapter used as an ActionReporter. Either outcome first stops the spinner and the list's
 * load state, and success then refreshes the empty view.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.adapter.ActionReporter;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.MallProduct;
import com.uu.gsd.sdk.data.PlayerRank;
import com.uu.gsd.sdk.data.PointRecord;
import com.uu.gsd.sdk.data.PraiseUser;
import com.uu.gsd.sdk.data.TaskInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * One page of a personal list (data[]): page 1 replaces the rows, a later page adds to them; the
 * tasks, and a page shorter than 20 rows, are the last.
 */
final class PersonalListCallback extends OnSimpleJsonRequestListener {
	private GsdPersonalListFragment fragment;
	private int page;

	PersonalListCallback(GsdPersonalListFragment fragment, Context context, int page) {
		super(context);
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	public void onFail(int code, String msg) {
		fragment.dismissLoading();
		fragment.listView.finishLoad();
	}

	@Override
	public void onSuccess(JSONObject res) {
		fragment.dismissLoading();
		fragment.listView.finishLoad();
		JSONArray data = res.optJSONArray("data");
		// Types at or above TYPE_RANK are parsed as player ranks when exactly TYPE_RANK, and as
		// praise users for any higher type.
		if (fragment.type >= GsdPersonalListFragment.TYPE_RANK) {
			if (page == 1) {
				fragment.ranks.clear();
			}
			fragment.ranks.addAll(fragment.type == GsdPersonalListFragment.TYPE_RANK ? PlayerRank.parseList(data)
					: PraiseUser.parseList(data));
			fragment.adapter.notifyDataSetChanged();
		} else {
			// Types below TYPE_RANK are parsed as tasks, as point records, or else as mall
			// products.
			List rows = fragment.type == GsdPersonalListFragment.TYPE_TASKS ? TaskInfo.parseList(data)
					: fragment.type == GsdPersonalListFragment.TYPE_POINTS ? PointRecord.parseList(data)
							: MallProduct.parseList(data);
			ActionReporter adapter = (ActionReporter) fragment.adapter;
			if (page == 1) {
				adapter.clear();
			}
			adapter.addAll(rows);
		}
		// A page of exactly 20 rows leaves paging on, so the next load may return an empty array;
		// its length of 0 then ends paging.
		if (fragment.type == GsdPersonalListFragment.TYPE_TASKS || data == null || data.length() < 20) {
			fragment.listView.setLoadLastPage();
		}
		GsdPersonalListFragment.updateEmptyView(fragment);
	}
}
