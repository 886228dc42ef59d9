/*
 * Sends a tap on the game form's back control to the fragment's goBack.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class GameBackClickListener implements View.OnClickListener {

	private GsdGameQuestionFragment fragment;

	GameBackClickListener(GsdGameQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.goBack();
	}
}
