package com.uu.gsd.sdk.client;

import android.content.Context;

import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.util.ApiUrls;

import java.util.HashMap;

/**
 * The video tab's calls (m=video): the tab's content (its videos in hot or time order), the lives
 * and the player's own videos. A video's replies and its author's follow go through ForumApi and
 * ApiClient.
 */
public final class VideoApi {

	private static VideoApi instance;
	private Context appContext;

	private VideoApi(Context appContext) {
		this.appContext = appContext;
	}

	public static VideoApi getInstance(Context context) {
		if (instance == null) {
			instance = new VideoApi(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * sort is sent only when it is not null. The live and mine calls pass null.
	 */
	private void request(Object tag, String a, String sort, ApiCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "video");
		params.put("a", a);
		// The gsdam is read from SdkConfig at the time of each call, so it follows the latest
		// sign-in.
		params.put("gsdam", SdkConfig.getConfig().getGsdam());
		if (sort != null) {
			params.put("sort", sort);
		}
		UniversalRequest.requestWithTag(tag, appContext, ApiUrls.BASE_URL, params, callback);
	}

	/** data{banner_list[], live_list[], video_list[]}: the videos the most watched first (hot) or the newest first. */
	public void getHomePage(Object tag, boolean hot, ApiCallback callback) {
		// hot sends sort=hot, and otherwise sort=time.
		request(tag, "home", hot ? "hot" : "time", callback);
	}

	/**
	 * data[]: the lives, with no sort param.
	 */
	public void getLiveList(Object tag, ApiCallback callback) {
		request(tag, "live", null, callback);
	}

	/** data[]: the player's own videos with their review state. */
	public void getMyVideos(Object tag, ApiCallback callback) {
		request(tag, "mine", null, callback);
	}
}
