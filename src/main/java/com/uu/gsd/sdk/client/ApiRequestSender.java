package com.uu.gsd.sdk.client;

import android.content.Context;

import com.uu.gsd.sdk.util.ApiUrls;

import java.util.HashMap;

/**
 * The official strategy (guide) pages: the first with the categories, then the list pages.
 */
public final class ApiRequestSender {

	private Context appContext = null;
	private static ApiRequestSender instance = null;

	private ApiRequestSender(Context appContext) {
		this.appContext = appContext;
	}

	public static ApiRequestSender getInstance(Context context) {
		// Built once, from the application context of the first caller.
		if (instance == null) {
			instance = new ApiRequestSender(context.getApplicationContext());
		}
		return instance;
	}

	/** Page 1, with the categories: data{category[], list[]}. */
	public final void requestFirstPage(ApiCallback callback) {
		requestPage(1, callback);
	}

	/** One page of the strategy list. */
	public final void requestPage(int page, ApiCallback callback) {
		HashMap<String, String> params = UniversalRequest.params("official", "strategy");
		// Pages count from 1; requestFirstPage sends the same request as requestPage(1).
		params.put("page", Integer.toString(page));
		UniversalRequest.request(appContext, ApiUrls.BASE_URL, params, callback);
	}
}
