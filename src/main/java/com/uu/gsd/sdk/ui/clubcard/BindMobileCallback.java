/*
 * Handles the answer to the bind-phone request. Success dismisses loading, tells the listener (if
 * one is set) the number, and pops the screen. Failure only dismisses loading.
 */
package com.uu.gsd.sdk.ui.clubcard;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONObject;

/**
 * The phone is bound: the listener hears the number and the screen closes.
 */
final class BindMobileCallback extends OnSimpleJsonRequestListener {
	private GsdBoundMobileFragment fragment;

	BindMobileCallback(GsdBoundMobileFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject res) {
		fragment.dismissLoading();
		if (fragment.listener != null) {
			// The number is read from the input field when the answer arrives.
			fragment.listener.onBoundMobile(fragment.mobileEditText.getText().toString());
		}
		fragment.popFragment();
	}

	@Override
	public void onFail(int code, String msg) {
		fragment.dismissLoading();
	}
}
