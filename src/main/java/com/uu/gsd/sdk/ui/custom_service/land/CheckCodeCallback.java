package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONObject;

/**
 * The code was right and the phone is unbound: on to the sign-in name.
 */
final class CheckCodeCallback extends OnSimpleJsonRequestListener {

	private GsdLandUnbindMobileFragment fragment;

	CheckCodeCallback(GsdLandUnbindMobileFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject res) {
		fragment.hideLoading();
		// Stop the countdown: the code has been used.
		fragment.countDownTimer.cancel();
		// Set before page 2 is shown.
		fragment.verified = true;
		GsdLandUnbindMobileFragment.showPage(fragment, 2);
	}

	@Override
	public void onFail(int code, String msg) {
		// On a wrong code the page stays, and the countdown keeps running.
		fragment.hideLoading();
	}
}
