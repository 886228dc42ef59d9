/*
 * Fills a video list fragment from a request's JSON reply: the "data" array is parsed as live
 * entries or as plain videos, depending on the fragment's mLive flag, and the result replaces the
 * adapter's contents.
 */
package com.uu.gsd.sdk.ui.video;

import android.content.Context;
import android.view.View;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdVideoInfo;
import com.uu.gsd.sdk.data.GsdVideoLiveInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/** The lives or the player's videos fill the list; an empty list says so. */
final class VideoListCallback extends OnSimpleJsonRequestListener {
	private GsdVideoListFragment fragment;

	VideoListCallback(GsdVideoListFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject res) {
		JSONArray data = res.optJSONArray("data");
		// Clearing first makes a reload replace the list rather than append to it, so the empty
		// view below shows only when this reply parsed to no items.
		fragment.mAdapter.clear();
		fragment.mAdapter.addAll(fragment.mLive ? GsdVideoLiveInfo.parseList(data) : GsdVideoInfo.parseList(data));
		fragment.mEmptyView.setVisibility(fragment.mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onFail(int code, String msg) {
	}
}
