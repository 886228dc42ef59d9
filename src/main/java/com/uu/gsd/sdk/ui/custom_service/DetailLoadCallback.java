/*
 * Handles the question detail reply: loading is hidden in every case, and the detail is shown only
 * when the reply has a data object, otherwise the page keeps what it shows.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONObject;

final class DetailLoadCallback extends OnSimpleJsonRequestListener {

	private MyQuestionDetailFragment fragment;

	DetailLoadCallback(MyQuestionDetailFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject res) {
		fragment.hideLoading();
		JSONObject data = res.optJSONObject("data");
		if (data != null) {
			fragment.showDetail(data);
		}
	}

	@Override
	public void onFail(int code, String msg) {
		fragment.hideLoading();
	}
}
