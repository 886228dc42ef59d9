package com.uu.gsd.sdk.data;

import org.json.JSONObject;

/** A banner of the video tab: a live (type 2) or a video, with its picture. */
public class HomePageItem {

	public static final int TYPE_LIVE = 2;

	public int type;
	public String imageUrl;
	/**
	 * Its class depends on type, so callers must check type before they cast.
	 */
	private Object info;

	/** A GsdVideoLiveInfo for a live, else a GsdVideoInfo. */
	public Object getInfo() {
		return info;
	}

	public static HomePageItem parse(JSONObject obj) {
		HomePageItem item = new HomePageItem();
		item.type = obj.optInt("type");
		item.imageUrl = obj.optString("image_url");
		JSONObject info = obj.optJSONObject("info");
		// Any type other than TYPE_LIVE is read as a video.
		item.info = item.type == TYPE_LIVE ? GsdVideoLiveInfo.parse(info) : GsdVideoInfo.parse(info);
		return item;
	}
}
