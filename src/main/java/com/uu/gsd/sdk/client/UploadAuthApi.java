package com.uu.gsd.sdk.client;

import android.content.Context;

import com.uu.gsd.sdk.util.ApiUrls;

/**
 * Asks the server for the cloud upload's signature, app id, business message and remote path.
 */
public final class UploadAuthApi {

	private Context appContext = null;
	private static UploadAuthApi instance = null;

	private UploadAuthApi(Context appContext) {
		this.appContext = appContext;
	}

	/**
	 * Only the first call creates the instance, and it keeps the application context.
	 */
	public static UploadAuthApi getInstance(Context context) {
		if (instance == null) {
			instance = new UploadAuthApi(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * The request carries only the forum/uploadauth params. The answer goes to the callback as it
	 * stands.
	 */
	public final void requestAuth(Object tag, ApiCallback callback) {
		UniversalRequest.requestWithTag(tag, appContext, ApiUrls.BASE_URL,
				UniversalRequest.params("forum", "uploadauth"), callback);
	}
}
