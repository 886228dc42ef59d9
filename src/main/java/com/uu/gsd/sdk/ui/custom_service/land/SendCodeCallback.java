/*
 * Request callback for sending a code: both outcomes hide the loading state, and only success
 * starts the fragment's countdown timer, so a failed send never starts the button's countdown.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONObject;

/**
 * The code is on its way: the send button counts down.
 */
final class SendCodeCallback extends OnSimpleJsonRequestListener {

	private GsdLandUnbindMobileFragment fragment;

	SendCodeCallback(GsdLandUnbindMobileFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject res) {
		fragment.hideLoading();
		fragment.countDownTimer.start();
	}

	@Override
	public void onFail(int code, String msg) {
		fragment.hideLoading();
	}
}
