/*
 * Charge-date click: it opens the fragment's date popup, which is all this listener does.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class ChargeDateClickListener implements View.OnClickListener {

	private GsdChargeQuestionFragment fragment;

	ChargeDateClickListener(GsdChargeQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showDatePopup();
	}
}
