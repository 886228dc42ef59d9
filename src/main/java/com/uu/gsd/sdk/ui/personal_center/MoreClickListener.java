package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

/** The title bar's "more" button: shows or hides the blacklist popup. */
final class MoreClickListener implements View.OnClickListener {
	private GsdOthersCenterListViewFragment fragment;

	MoreClickListener(GsdOthersCenterListViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The same button opens and closes the popup.
		fragment.toggleBlackPopup();
	}
}
