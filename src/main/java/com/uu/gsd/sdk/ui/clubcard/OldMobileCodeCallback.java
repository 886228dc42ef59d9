package com.uu.gsd.sdk.ui.clubcard;

import android.content.Context;
import android.view.View;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONObject;

/**
 * The code for the old phone was sent; when it was not, the send control comes back at once.
 */
final class OldMobileCodeCallback extends OnSimpleJsonRequestListener {
	private GsdChangeMobileFragment fragment;

	OldMobileCodeCallback(GsdChangeMobileFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	/**
	 * On success the wait text and send control are left as they are.
	 */
	@Override
	public void onSuccess(JSONObject res) {
	}

	/**
	 * A failed send hides the wait text and brings the send control back, so another code can be
	 * asked for.
	 */
	@Override
	public void onFail(int code, String msg) {
		fragment.oldMobileWaitText.setVisibility(View.GONE);
		fragment.oldMobileSendView.setVisibility(View.VISIBLE);
	}
}
