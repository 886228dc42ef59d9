/*
 * Receives a JSON response and hands its data object to the owning TipsDialog's showSample; a
 * failure is ignored.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONObject;

final class TipsSampleCallback extends OnSimpleJsonRequestListener {

	private TipsDialog dialog;

	TipsSampleCallback(TipsDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(JSONObject res) {
		// A missing or non-object data yields null, so the dialog is left as it is.
		JSONObject data = res.optJSONObject("data");
		if (data != null) {
			dialog.showSample(data);
		}
	}

	@Override
	public void onFail(int code, String msg) {
	}
}
