package com.uu.gsd.sdk.client;

import android.content.Context;

import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.util.ApiUrls;

import java.util.HashMap;

/**
 * Singleton client for the "space" module's achievement calls, each carrying "gsdam".
 */
public final class AchievementClient {
	private static AchievementClient instance;
	private Context context;

	private AchievementClient(Context context) {
		this.context = context;
	}

	/**
	 * Unsynchronized lazy creation; the application context avoids holding an Activity.
	 */
	public static AchievementClient getInstance(Context context) {
		if (instance == null) {
			instance = new AchievementClient(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * A null userId omits "uid"; what the server does without it is not decided here.
	 */
	public final void getAchievements(Object tag, String userId, ApiCallback callback) {
		HashMap auchParams = new HashMap();
		if (userId != null) {
			auchParams.put("uid", userId);
		}
		auchParams.put("m", "space");
		auchParams.put("a", "achievement");
		auchParams.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, auchParams, callback);
	}

	/**
	 * A null achievementId sends the request with no "aid" at all rather than failing locally.
	 */
	public final void drawAchievement(Object tag, String achievementId, ApiCallback callback) {
		HashMap auchParams = new HashMap();
		if (achievementId != null) {
			auchParams.put("aid", achievementId);
		}
		auchParams.put("m", "space");
		auchParams.put("a", "drawAchievement");
		auchParams.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, auchParams, callback);
	}
}
