package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONObject;

/**
 * The account's profile (data{has_password}): the password page opens to set a first password
 * when the account has none, else to change it.
 */
final class PasswordModeCallback extends OnSimpleJsonRequestListener {
	private GsdActSettingFragment fragment;

	PasswordModeCallback(GsdActSettingFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject res) {
		fragment.dismissLoading();
		JSONObject data = res.optJSONObject("data");
		// With no data object no page opens; the loading has still closed above.
		if (data != null) {
			// has_password 0, or absent since optInt then gives 0, means set a first password.
			GsdActSettingFragment.openModifyPassword(fragment, data.optInt("has_password") == 0);
		}
	}

	@Override
	public void onFail(int code, String msg) {
		fragment.dismissLoading();
	}
}
