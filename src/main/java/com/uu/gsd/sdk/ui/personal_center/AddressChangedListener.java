package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.data.GsdAddress;
import com.uu.gsd.sdk.listener.GsdAddressListener;

/**
 * The editor changed an address: the list redraws its rows (an edited address is the list's own
 * object); the list is loaded again when it shows.
 */
final class AddressChangedListener implements GsdAddressListener {
	private AddressManagerFragment fragment;

	AddressChangedListener(AddressManagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAddressChanged(GsdAddress address) {
		// This only redraws. Added or deleted addresses appear when the list loads again, not
		// here.
		fragment.adapter.notifyDataSetChanged();
	}
}
