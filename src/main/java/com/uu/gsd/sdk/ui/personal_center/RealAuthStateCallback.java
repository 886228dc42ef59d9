/*
 * Request listener for the real-name state: both outcomes dismiss the fragment's loading indicator
 * first, and on success the response's data object goes to showState.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONObject;

/**
 * The account's profile: its real-name state shows.
 */
final class RealAuthStateCallback extends OnSimpleJsonRequestListener {
	private GsdRealAuthFragment fragment;

	RealAuthStateCallback(GsdRealAuthFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject res) {
		fragment.dismissLoading();
		JSONObject data = res.optJSONObject("data");
		// A missing or non-object data field becomes an empty object, so showState never receives
		// null.
		fragment.showState(data == null ? new JSONObject() : data);
	}

	@Override
	public void onFail(int code, String msg) {
		fragment.dismissLoading();
	}
}
