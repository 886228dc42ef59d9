/*
 * Guards the game submit button: submitting is set before checkAndSubmit runs, so taps are ignored
 * until a callback clears the flag.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class GameSubmitClickListener implements View.OnClickListener {

	private GsdGameQuestionFragment fragment;

	GameSubmitClickListener(GsdGameQuestionFragment fragment) {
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
