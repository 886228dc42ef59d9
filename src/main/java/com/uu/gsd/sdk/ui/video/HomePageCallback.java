/*
 * Receives the video home page request's JSON reply, parses its "data" object into a HomePageData
 * and hands it to the fragment's showData; onFail is left empty here.
 */
package com.uu.gsd.sdk.ui.video;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.HomePageData;

import org.json.JSONObject;

/** The video tab's content (video/home) fills the tab. */
final class HomePageCallback extends OnSimpleJsonRequestListener {
	private GsdVideoHomePageFragment fragment;

	HomePageCallback(GsdVideoHomePageFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject res) {
		fragment.showData(HomePageData.parse(res.optJSONObject("data")));
	}

	@Override
	public void onFail(int code, String msg) {
	}
}
