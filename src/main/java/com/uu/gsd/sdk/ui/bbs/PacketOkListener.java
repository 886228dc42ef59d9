/*
 * Closes the red-packet dialog it was built for when that dialog's OK button is tapped; the click
 * does nothing else.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

final class PacketOkListener implements View.OnClickListener {

	private RedEnvelopDialog dialog;

	PacketOkListener(RedEnvelopDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
