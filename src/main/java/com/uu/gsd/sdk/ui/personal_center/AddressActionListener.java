/*
 * Row action handler: making an address the default hands it to the fragment's saveAddress, and
 * editing opens the same editor as adding, but with false and the row's address.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.adapter.AddressListAdapter;
import com.uu.gsd.sdk.data.GsdAddress;

/**
 * A row's actions: make the address the default, or edit it.
 */
final class AddressActionListener implements AddressListAdapter.OnActionListener {
	private AddressManagerFragment fragment;

	AddressActionListener(AddressManagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSetDefault(GsdAddress address) {
		fragment.saveAddress(address);
	}

	@Override
	public void onEdit(GsdAddress address) {
		AddressManagerFragment.openAddressEditor(fragment, false, address);
	}
}
