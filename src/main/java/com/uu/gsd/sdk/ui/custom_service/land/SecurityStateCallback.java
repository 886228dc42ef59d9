/*
 * Request callback for the protect page: both outcomes hide the loading state, and on success the
 * questions are parsed from the answer and then the question adapter is bound.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONObject;

/**
 * The security questions to choose from (data{questions}), put into the popup's list.
 */
final class SecurityStateCallback extends OnSimpleJsonRequestListener {

	private GsdLandProtectFragment fragment;

	SecurityStateCallback(GsdLandProtectFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject res) {
		fragment.hideLoading();
		GsdLandProtectFragment.parseQuestions(fragment, res);
		GsdLandProtectFragment.bindQuestionAdapter(fragment);
	}

	@Override
	public void onFail(int code, String msg) {
		fragment.hideLoading();
	}
}
