/*
 * Request callback for setting a security question: it keeps the question text it was built with,
 * and on success stores it as the fragment's securityQuestion, shows the has-security state and
 * toasts a success string; failure only hides the loading state.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.Context;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.utils.ToastUtil;

import org.json.JSONObject;

/**
 * The security question is set: the page now shows it as the account's question.
 */
final class SetSecurityCallback extends OnSimpleJsonRequestListener {

	private GsdLandProtectFragment fragment;
	private String question;

	SetSecurityCallback(GsdLandProtectFragment fragment, Context context, String question) {
		super(context);
		this.fragment = fragment;
		this.question = question;
	}

	@Override
	public void onSuccess(JSONObject res) {
		fragment.hideLoading();
		fragment.securityQuestion = question;
		GsdLandProtectFragment.showHasSecurity(fragment, true);
		ToastUtil.ToastShort(mContext, MR.getStringByName(mContext, "gsd_submmit_success"));
	}

	@Override
	public void onFail(int code, String msg) {
		fragment.hideLoading();
	}
}
