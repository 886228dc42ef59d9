package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONObject;

/**
 * The answered questions' first page, asked for beside the list: its count goes to the other
 * tab's red point ("006").
 */
final class NotResolvedLoadCallback extends OnSimpleJsonRequestListener {

	NotResolvedLoadCallback(GsdLandQNotResolvedFragment fragment, Context context) {
		super(context);
	}

	@Override
	public void onSuccess(JSONObject res) {
		JSONObject data = res.optJSONObject("data");
		if (data != null) {
			// A missing total sends 0, which clears that tab's red point.
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(
					new Intent("006").putExtra("red_point_unread_resolved", data.optInt("total")));
		}
	}

	@Override
	public void onFail(int code, String msg) {
	}
}
