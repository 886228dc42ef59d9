/*
 * Sends a click on one of the photo browser's buttons to the dialog's step(), with the fixed delta
 * the listener was built with.
 */
package com.uu.gsd.sdk.view;

import android.view.View;

/** The browser's previous (-1), next (1) and "more" (0) buttons. */
final class PhotoBrowserStepListener implements View.OnClickListener {
	private final PhotoBrowserDialog mDialog;
	private final int mDelta;

	PhotoBrowserStepListener(PhotoBrowserDialog dialog, int delta) {
		mDialog = dialog;
		mDelta = delta;
	}

	@Override
	public void onClick(View v) {
		mDialog.step(mDelta);
	}
}
