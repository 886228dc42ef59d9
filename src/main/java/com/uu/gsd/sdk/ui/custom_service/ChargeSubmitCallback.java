/*
 * Finishes a charge-question submit by hiding the loading view. If the reply carries a bug id, it
 * leaves the form and opens the success page for that id. Either way it clears submitting, so the
 * submit button works again.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.content.Context;
import android.text.TextUtils;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.utils.LogUtil;

import org.json.JSONObject;

/**
 * The question's submit: with a bug id back, the form gives way to the success page.
 */
final class ChargeSubmitCallback extends OnSimpleJsonRequestListener {

	private GsdChargeQuestionFragment fragment;

	ChargeSubmitCallback(GsdChargeQuestionFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject res) {
		fragment.hideLoading();
		JSONObject data = res.optJSONObject("data");
		String bugId = data == null ? null : data.optString("bug_id");
		// optString returns an empty string for a missing bug_id, so a reply without one keeps the
		// form and its input on screen.
		if (!TextUtils.isEmpty(bugId)) {
			fragment.goBack();
			fragment.showFragment(GsdCommitSuccessFragment.newInstance(bugId));
		}
		fragment.submitting = false;
	}

	@Override
	public void onFail(int code, String msg) {
		fragment.hideLoading();
		// A failure is only logged; this callback shows the user no message.
		LogUtil.e(fragment.TAG, msg);
		fragment.submitting = false;
	}
}
