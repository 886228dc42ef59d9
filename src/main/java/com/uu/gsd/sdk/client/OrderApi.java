package com.uu.gsd.sdk.client;

import android.content.Context;

import com.uu.gsd.sdk.util.ApiUrls;

import java.util.HashMap;

/**
 * Reports a China-Mobile order made in the H5 page to the server.
 */
public final class OrderApi {

	private Context appContext = null;
	private static OrderApi instance = null;

	private OrderApi(Context appContext) {
		this.appContext = appContext;
	}

	public static OrderApi getInstance(Context context) {
		if (instance == null) {
			instance = new OrderApi(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * The tag is a String here, where the other clients take an Object.
	 */
	public final void submitCmOrder(String tag, String token, String cmOrderUrl, ApiCallback callback) {
		HashMap<String, String> params = UniversalRequest.params("order", "cmorder");
		params.put("token", token);
		params.put("cm_order_url", cmOrderUrl);
		// This goes to API_URL, as the mall and password calls do, not to BASE_URL like the space
		// calls.
		UniversalRequest.requestWithTag(tag, appContext, ApiUrls.API_URL, params, callback);
	}
}
