/*
 * Guards the charge submit button: submitting is set before checkAndSubmit runs, so taps are
 * ignored until a callback clears the flag.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class ChargeSubmitClickListener implements View.OnClickListener {

	private GsdChargeQuestionFragment fragment;

	ChargeSubmitClickListener(GsdChargeQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!fragment.submitting) {
			fragment.submitting = true;
			fragment.checkAndSubmit();
		}
	}
}
