package com.uu.gsd.sdk.client;

import android.content.Context;

import com.uu.gsd.sdk.util.ApiUrls;

import java.util.HashMap;

/**
 * The red-envelope activity's calls, each carrying "gsdam".
 */
public final class RedEnvelopClient {

	private Context appContext = null;
	private static RedEnvelopClient instance = null;

	private RedEnvelopClient(Context appContext) {
		this.appContext = appContext;
	}

	public static RedEnvelopClient getInstance(Context context) {
		// Built once, from the application context of the first caller.
		if (instance == null) {
			instance = new RedEnvelopClient(context.getApplicationContext());
		}
		return instance;
	}

	/** Grabs the timed red envelope of the given activity. */
	public final void grabRedEnvelop(String rcaId, ApiCallback callback) {
		HashMap<String, String> params = UniversalRequest.params("activity", "grabredpack");
		params.put("rca_id", rcaId);
		// This goes to BASE_URL, not to the API_URL that the mall's calls use.
		UniversalRequest.request(appContext, ApiUrls.BASE_URL, params, callback);
	}

	/** One page (from 1) of the user's red packets, newest first. */
	public final void getRedPackList(int page, ApiCallback callback) {
		HashMap<String, String> params = UniversalRequest.params("activity", "redpacklist");
		params.put("page", String.valueOf(page));
		UniversalRequest.request(appContext, ApiUrls.BASE_URL, params, callback);
	}

	/** One of the user's red packets, which opens it. */
	public final void getRedPackDetail(String id, ApiCallback callback) {
		HashMap<String, String> params = UniversalRequest.params("activity", "redpackdetail");
		// Asking for the detail opens the packet, so this call is not free of effect.
		params.put("id", id);
		UniversalRequest.request(appContext, ApiUrls.BASE_URL, params, callback);
	}
}
