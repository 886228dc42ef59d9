/*
 * Ends a rating request from the detail page and hides loading in both outcomes. The dialog is
 * null for the one-tap satisfied rating, so it is dismissed only when present. On failure the
 * dialog stays open for another try.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.app.Dialog;
import android.content.Context;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.utils.ToastUtil;

import org.json.JSONObject;

/**
 * The rating is in: the dialog closes, thanks are shown and the detail reloads.
 */
final class DetailRatingCallback extends OnSimpleJsonRequestListener {

	private MyQuestionDetailFragment fragment;
	private Dialog dialog;

	DetailRatingCallback(MyQuestionDetailFragment fragment, Context context, Dialog dialog) {
		super(context);
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(JSONObject res) {
		fragment.hideLoading();
		if (dialog != null) {
			dialog.dismiss();
		}
		ToastUtil.ToastShort(mContext, MR.getStringByName(mContext, "gsd_submmit_success"));
		fragment.loadDetail();
	}

	@Override
	public void onFail(int code, String msg) {
		fragment.hideLoading();
	}
}
