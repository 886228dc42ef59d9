/*
 * The address editor's delete button only asks first, through showDeleteDialog; the delete itself
 * waits for DeleteConfirmListener.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

/**
 * Asks whether the address is to be deleted.
 */
final class DeleteAddressClickListener implements View.OnClickListener {
	private AddressAddAndModifyFragment fragment;

	DeleteAddressClickListener(AddressAddAndModifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		AddressAddAndModifyFragment.showDeleteDialog(fragment);
	}
}
