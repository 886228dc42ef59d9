package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

/**
 * Opens the list of security questions to pick from.
 */
final class QuestionArrowClickListener implements View.OnClickListener {

	private GsdLandProtectFragment fragment;

	QuestionArrowClickListener(GsdLandProtectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The arrow's own view is not used; the fragment decides what the popup shows.
		GsdLandProtectFragment.showQuestionPopup(fragment);
	}
}
