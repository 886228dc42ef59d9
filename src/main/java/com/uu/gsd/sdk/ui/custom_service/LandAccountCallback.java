package com.uu.gsd.sdk.ui.custom_service;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.ui.custom_service.land.GsdLandBindMobileFragment;
import com.uu.gsd.sdk.ui.custom_service.land.GsdLandModifyPassFragment;
import com.uu.gsd.sdk.ui.custom_service.land.GsdLandProtectFragment;
import com.uu.gsd.sdk.ui.custom_service.land.GsdLandUnbindMobileFragment;

import org.json.JSONObject;

/**
 * The account's profile (data{has_password, security_question, mobile}) decides which landscape
 * account page an entry of the customer-service tab opens: setting or changing the password, the
 * security question set or to set, unbinding the bound phone or binding one.
 */
final class LandAccountCallback extends OnSimpleJsonRequestListener {

	private HotQuestionFragment fragment;
	private String entry;

	LandAccountCallback(HotQuestionFragment fragment, Context context, String entry) {
		super(context);
		this.fragment = fragment;
		this.entry = entry;
	}

	@Override
	public void onSuccess(JSONObject res) {
		// Dismissed first, so missing data and failure both leave no loading view behind.
		fragment.dismissLoading();
		JSONObject data = res.optJSONObject("data");
		if (data == null) {
			return;
		}
		Bundle args = new Bundle();
		Fragment page;
		if ("gsd_entry_password".equals(entry)) {
			page = new GsdLandModifyPassFragment();
			// When has_password is 0 or absent (optInt gives 0), the page opens in set-password
			// mode.
			args.putBoolean("set_password", data.optInt("has_password") == 0);
		} else if ("gsd_entry_security".equals(entry)) {
			page = new GsdLandProtectFragment();
			args.putString("001", data.optString("security_question"));
		} else if (TextUtils.isEmpty(data.optString("mobile"))) {
			page = new GsdLandBindMobileFragment();
		} else {
			page = new GsdLandUnbindMobileFragment();
			args.putString("phoneNum", data.optString("mobile"));
		}
		page.setArguments(args);
		fragment.showFragment(page);
	}

	@Override
	public void onFail(int code, String msg) {
		fragment.dismissLoading();
	}
}
