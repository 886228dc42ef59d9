/*
 * Handles the charge settings reply. It rebuilds the fragment's chargeWays list and creates a new
 * ChargeSelector over it, wired to a ChargeWayClickListener so that a pick goes back to the same
 * fragment.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The server's setting list: its charge ways fill the charge-way selector.
 */
final class ChargeSettingCallback extends OnSimpleJsonRequestListener {

	private GsdChargeQuestionFragment fragment;

	ChargeSettingCallback(GsdChargeQuestionFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject res) {
		JSONObject data = res.optJSONObject("data");
		JSONArray ways = data == null ? null : data.optJSONArray("charge_way");
		// A new list replaces the old one on every success, so a reply without data or charge_way
		// still leaves a non-null, empty list and an empty selector.
		fragment.chargeWays = new ArrayList();
		for (int i = 0; ways != null && i < ways.length(); i++) {
			fragment.chargeWays.add(ways.optJSONObject(i));
		}
		fragment.chargeWaySelector = new ChargeSelector(mContext, fragment.chargeWays, new ChargeWayClickListener(fragment));
	}

	/**
	 * A failure leaves chargeWays and chargeWaySelector exactly as they were.
	 */
	@Override
	public void onFail(int code, String msg) {
	}
}
