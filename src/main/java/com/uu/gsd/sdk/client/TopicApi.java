package com.uu.gsd.sdk.client;

import android.content.Context;

import com.uu.gsd.sdk.util.ApiUrls;

import java.util.HashMap;

/**
 * Opens a topic on the server (counted as a view); the answer is the topic's first page.
 */
public final class TopicApi {

	private Context appContext = null;
	private static TopicApi instance = null;

	private TopicApi(Context appContext) {
		this.appContext = appContext;
	}

	/**
	 * The application context is kept, not the caller's, so the singleton holds no screen alive.
	 * Only the first call creates it.
	 */
	public static TopicApi getInstance(Context context) {
		if (instance == null) {
			instance = new TopicApi(context.getApplicationContext());
		}
		return instance;
	}

	public final void requestTopic(Object tag, String topicId, ApiCallback callback) {
		HashMap<String, String> params = UniversalRequest.params("forum", "viewthread");
		// The topic id goes to the server as tid.
		params.put("tid", topicId);
		UniversalRequest.requestWithTag(tag, appContext, ApiUrls.BASE_URL, params, callback);
	}
}
