package com.idsky.android.cmorder;

import android.app.Activity;

/**
 * Stands in for the China-Mobile billing SDK's order call. Billing can't be had here, so every
 * order answers unpaid (a failure code, no order url), on the caller's thread.
 */
public class CmOrderApi {

	/** The result code of an order that was not paid. */
	public static final int CODE_UNPAID = -1;

	public interface CmOrderCallback {
		void onResult(CmOrderApiResult result);
	}

	public static void getUrlAndOrderID(Activity activity, String productId, String token,
			CmOrderCallback callback) {
		CmOrderApiResult result = new CmOrderApiResult();
		result.code = CODE_UNPAID;
		result.msg = "unpaid";
		callback.onResult(result);
	}
}
