/*
 * Dismisses the dialog it was built with when the view it listens to is clicked.
 */
package com.uu.gsd.sdk.view;

import android.app.Dialog;
import android.view.View;

/** Closes the preview. */
final class PreviewCloseListener implements View.OnClickListener {
	private final Dialog mDialog;

	PreviewCloseListener(Dialog dialog) {
		mDialog = dialog;
	}

	@Override
	public void onClick(View v) {
		mDialog.dismiss();
	}
}
