package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONObject;

/**
 * The account's profile (data{account, mobile}): its sign-in name, which is often the phone
 * number, fills the name field.
 */
final class ProfileCallback extends OnSimpleJsonRequestListener {

	private GsdLandUnbindMobileFragment fragment;

	ProfileCallback(GsdLandUnbindMobileFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject res) {
		fragment.hideLoading();
		JSONObject data = res.optJSONObject("data");
		// originalPhone is never left null here. It is empty when data is missing, and the fail
		// path also clears it.
		fragment.originalPhone = data == null ? "" : data.optString("account");
		fragment.signInNameEdit.setText(fragment.originalPhone);
	}

	@Override
	public void onFail(int code, String msg) {
		fragment.hideLoading();
		// On failure the name field keeps whatever it held; only originalPhone is cleared.
		fragment.originalPhone = "";
	}
}
