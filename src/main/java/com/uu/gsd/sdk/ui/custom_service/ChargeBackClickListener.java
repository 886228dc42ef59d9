/*
 * Back control on the charge-question screen: a click calls the fragment's goBack and does nothing
 * else.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class ChargeBackClickListener implements View.OnClickListener {

	private GsdChargeQuestionFragment fragment;

	ChargeBackClickListener(GsdChargeQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.goBack();
	}
}
