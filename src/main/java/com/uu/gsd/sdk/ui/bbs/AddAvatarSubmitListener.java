package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

/**
 * The new user's avatar and nickname are sent.
 */
final class AddAvatarSubmitListener implements View.OnClickListener {

	private AddAvatarAndNameActivity activity;

	AddAvatarSubmitListener(AddAvatarAndNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The checks and the progress live in submit; this only forwards the tap.
		activity.submit();
	}
}
