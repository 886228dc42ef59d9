/*
 * Splits the video tab's answer into three lists: banners through HomePageItem.parse, and lives
 * and videos through their parseList methods.
 */
package com.uu.gsd.sdk.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** The video tab's content: the banners, the lives and the videos. */
public class HomePageData {

	public ArrayList bannerList = new ArrayList();
	public ArrayList liveList;
	public ArrayList videoList;

	public static HomePageData parse(JSONObject obj) {
		HomePageData data = new HomePageData();
		JSONArray banners = obj.optJSONArray("banner_list");
		for (int i = 0; banners != null && i < banners.length(); i++) {
			data.bannerList.add(HomePageItem.parse(banners.optJSONObject(i)));
		}
		// parseList gives an empty list when the key is absent, so after parse all three lists are
		// non-null.
		data.liveList = GsdVideoLiveInfo.parseList(obj.optJSONArray("live_list"));
		data.videoList = GsdVideoInfo.parseList(obj.optJSONArray("video_list"));
		return data;
	}
}
