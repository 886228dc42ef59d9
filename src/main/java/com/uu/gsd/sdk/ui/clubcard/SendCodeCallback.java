package com.uu.gsd.sdk.ui.clubcard;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONObject;

/**
 * The code was sent: the resend button counts down. A failure's message is toasted.
 */
final class SendCodeCallback extends OnSimpleJsonRequestListener {
	private GsdBoundMobileFragment fragment;

	SendCodeCallback(GsdBoundMobileFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	/**
	 * The countdown starts only once the send succeeded; a failure just ends the loading and
	 * leaves the resend button as it is.
	 */
	@Override
	public void onSuccess(JSONObject res) {
		fragment.dismissLoading();
		fragment.resendTimer.start();
	}

	@Override
	public void onFail(int code, String msg) {
		fragment.dismissLoading();
	}
}
