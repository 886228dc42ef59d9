package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

/** The cancel button of GsdCommonDialog: closes it. */
final class DialogCancelClickListener implements View.OnClickListener {
	private final GsdCommonDialog dialog;

	DialogCancelClickListener(GsdCommonDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// This closes the dialog without telling the confirm listener.
		dialog.dismiss();
	}
}
