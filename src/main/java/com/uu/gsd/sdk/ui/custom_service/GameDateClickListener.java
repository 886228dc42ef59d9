/*
 * Opens the game form's date popup through showDatePopup on each tap of the view this listener is
 * set on.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class GameDateClickListener implements View.OnClickListener {

	private GsdGameQuestionFragment fragment;

	GameDateClickListener(GsdGameQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showDatePopup();
	}
}
