package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

/**
 * Opens the charge ways and takes the one picked: its name is shown, its code kept (chargeWayCode),
 * and the mobile (ways 29, 30, 31) or the order number (16, 19) is asked for.
 */
final class ChargeWayClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {

	private GsdChargeQuestionFragment fragment;

	ChargeWayClickListener(GsdChargeQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The selector exists only once the setting list has loaded; until then the tap does
		// nothing.
		if (fragment.chargeWaySelector != null) {
			fragment.showPopup(fragment.chargeWaySelector);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes chargeWays, the list the selector's rows were made from.
		JSONObject way = (JSONObject) fragment.chargeWays.get(position);
		int code = way.optInt("id");
		fragment.chargeWayText.setText(way.optString("name"));
		fragment.chargeWayCode = code;
		// Each field shows only for its own codes and hides for any other, so a field from an
		// earlier pick goes away.
		fragment.mobileLayout.setVisibility(code == 29 || code == 30 || code == 31 ? View.VISIBLE : View.GONE);
		fragment.orderLayout.setVisibility(code == 16 || code == 19 ? View.VISIBLE : View.GONE);
		fragment.chargeWaySelector.dismiss();
	}
}
