/*
 * Request listener for the security questions to choose from: both outcomes hide the fragment's
 * loading indicator, and on success the whole response goes to
 * GsdPwdSecurityFragment.parseQuestions to fill the choices.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONObject;

/**
 * The questions to choose from arrive.
 */
final class SecurityQuestionsCallback extends OnSimpleJsonRequestListener {
	private GsdPwdSecurityFragment fragment;

	SecurityQuestionsCallback(GsdPwdSecurityFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject res) {
		fragment.hideLoading();
		GsdPwdSecurityFragment.parseQuestions(fragment, res);
	}

	@Override
	public void onFail(int code, String msg) {
		fragment.hideLoading();
	}
}
