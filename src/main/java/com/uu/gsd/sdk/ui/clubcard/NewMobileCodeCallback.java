package com.uu.gsd.sdk.ui.clubcard;

import android.content.Context;
import android.view.View;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONObject;

/**
 * The code for the new phone was sent; when it was not, the send control comes back at once.
 */
final class NewMobileCodeCallback extends OnSimpleJsonRequestListener {
	private GsdChangeMobileFragment fragment;

	NewMobileCodeCallback(GsdChangeMobileFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	/**
	 * Success changes nothing, and the wait text stays as it is.
	 */
	@Override
	public void onSuccess(JSONObject res) {
	}

	@Override
	public void onFail(int code, String msg) {
		// The wait text gives way to the send control, so another code can be asked at once.
		fragment.newMobileWaitText.setVisibility(View.GONE);
		fragment.newMobileSendView.setVisibility(View.VISIBLE);
	}
}
