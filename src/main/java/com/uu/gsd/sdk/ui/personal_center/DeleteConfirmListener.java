/*
 * The delete dialog's confirm button hands the editor's address, as it stands at click time, to
 * the static deleteAddress.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	private AddressAddAndModifyFragment fragment;

	DeleteConfirmListener(AddressAddAndModifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AddressAddAndModifyFragment.deleteAddress(fragment, fragment.address);
	}
}
