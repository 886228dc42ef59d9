/*
 * Builds the parameters for two achievement calls in the space module, listing achievements and
 * drawing one, and hands them with the caller's tag and callback to
 * UniversalRequest.requestWithTag at ApiUrls.API_URL. A single shared instance holds the
 * application context, and each call reads the gsdam value from SdkConfig again.
 */
package com.uu.gsd.sdk.client;

import android.content.Context;

import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.util.ApiUrls;

import java.util.HashMap;

public final class AchievementClient {
	private static AchievementClient instance;
	private Context context;

	private AchievementClient(Context context) {
		this.context = context;
	}

	/**
	 * The first call's context decides what is stored. Its application context is kept, and later
	 * calls ignore their context argument.
	 */
	public static AchievementClient getInstance(Context context) {
		if (instance == null) {
			instance = new AchievementClient(context.getApplicationContext());
		}
		return instance;
	}

	public final void getAchievements(Object tag, String userId, ApiCallback callback) {
		HashMap params = new HashMap();
		// With a null userId no uid key is sent at all. The same holds for aid in drawAchievement.
		if (userId != null) {
			params.put("uid", userId);
		}
		params.put("m", "space");
		params.put("a", "achievement");
		params.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, params, callback);
	}

	public final void drawAchievement(Object tag, String achievementId, ApiCallback callback) {
		HashMap params = new HashMap();
		if (achievementId != null) {
			params.put("aid", achievementId);
		}
		params.put("m", "space");
		params.put("a", "drawAchievement");
		params.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, params, callback);
	}
}
