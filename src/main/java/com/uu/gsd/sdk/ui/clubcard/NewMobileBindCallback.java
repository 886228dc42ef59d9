/*
 * Handles the answer to binding the new phone in the change-phone flow. Success clears loading,
 * reports the fragment's stored newMobile to the listener when one is set, and pops the screen.
 * Failure only clears loading.
 */
package com.uu.gsd.sdk.ui.clubcard;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONObject;

/**
 * The new phone is bound: the listener hears it and the screen closes.
 */
final class NewMobileBindCallback extends OnSimpleJsonRequestListener {
	private GsdChangeMobileFragment fragment;

	NewMobileBindCallback(GsdChangeMobileFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject res) {
		fragment.dismissLoading();
		if (fragment.listener != null) {
			fragment.listener.onBoundMobile(fragment.newMobile);
		}
		fragment.popFragment();
	}

	@Override
	public void onFail(int code, String msg) {
		fragment.dismissLoading();
	}
}
