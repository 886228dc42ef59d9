/*
 * Calls openAddressEditor with true and a null address; editing an existing row uses false with
 * that row's address.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

/**
 * Opens the editor for a new address.
 */
final class AddClickListener implements View.OnClickListener {
	private AddressManagerFragment fragment;

	AddClickListener(AddressManagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		AddressManagerFragment.openAddressEditor(fragment, true, null);
	}
}
