/*
 * Fills GsdSystemMessageFragment's list with one page of system messages. A non-empty page is
 * added to the adapter, and an empty or missing page marks the list's last page. Both outcomes
 * hide loading and end the refresh.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.SystemMessageParser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class SystemMessageLoadListener extends OnSimpleJsonRequestListener {

	private GsdSystemMessageFragment fragment;

	/**
	 * The page number is fixed when the request is made. Page 1 replies replace the list's items,
	 * or update the empty view when they bring nothing.
	 */
	private int pageIndex;

	SystemMessageLoadListener(GsdSystemMessageFragment fragment, Context context, int pageIndex) {
		super(context);
		this.fragment = fragment;
		this.pageIndex = pageIndex;
	}

	@Override
	public final void onFail(int code, String msg) {
		fragment.hideLoading();
		fragment.refreshListView.stopRefresh();
	}

	@Override
	public final void onSuccess(JSONObject response) throws JSONException {
		List msgViewList = new SystemMessageParser().parse(response.optJSONArray("data"));
		if (msgViewList == null || msgViewList.size() == 0) {
			fragment.refreshListView.setLoadLastPage();
			if (pageIndex == 1) {
				GsdSystemMessageFragment.updateEmptyView(fragment);
			}
		} else {
			if (pageIndex == 1) {
				fragment.adapter.clear();
			}
			fragment.adapter.addAll(msgViewList);
		}
		fragment.hideLoading();
		fragment.refreshListView.stopRefresh();
	}

}
