package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

/** The confirm button of GsdCommonDialog: tells the dialog's confirm listener, then closes it. */
final class DialogConfirmClickListener implements View.OnClickListener {
	private final GsdCommonDialog dialog;

	DialogConfirmClickListener(GsdCommonDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The listener runs before the close, so it still sees the dialog showing. With no
		// listener, confirm just closes.
		if (dialog.confirmListener != null) {
			dialog.confirmListener.onClick(v);
		}
		dialog.dismiss();
	}
}
