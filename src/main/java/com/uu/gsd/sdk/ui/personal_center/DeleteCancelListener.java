/*
 * The delete dialog's cancel button closes the dialog; nothing is sent and the address stays as it
 * is.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {
	private AddressAddAndModifyFragment fragment;

	DeleteCancelListener(AddressAddAndModifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
