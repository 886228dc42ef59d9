/*
 * Request listener for setting the security question; it carries the submitted question text so
 * the fragment records it only after the server accepts it.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.utils.ToastUtil;

import org.json.JSONObject;

/**
 * The question is set: it is shown as the account's question, and the account settings hear of
 * the change (local broadcast "001").
 */
final class SetSecurityCallback extends OnSimpleJsonRequestListener {
	private GsdPwdSecurityFragment fragment;
	private String question;

	SetSecurityCallback(GsdPwdSecurityFragment fragment, Context context, String question) {
		super(context);
		this.fragment = fragment;
		this.question = question;
	}

	@Override
	public void onSuccess(JSONObject res) {
		fragment.hideLoading();
		// The fragment's question is replaced only here, on success; a failure just hides loading
		// and leaves the previous question and state shown.
		fragment.question = question;
		fragment.showSecurityState(true);
		ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, "gsd_update_success"));
		// Sent after the fragment's own update; any receiver registered for this action on the
		// context's LocalBroadcastManager is notified.
		LocalBroadcastManager.getInstance(fragment.context).sendBroadcast(new Intent("001"));
	}

	@Override
	public void onFail(int code, String msg) {
		fragment.hideLoading();
	}
}
