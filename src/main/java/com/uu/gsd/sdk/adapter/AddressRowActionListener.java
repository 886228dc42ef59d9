/*
 * Holds one row's address and which button it serves, and on a click hands the address to the
 * adapter's action listener: onEdit when edit is true, onSetDefault otherwise.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

import com.uu.gsd.sdk.data.GsdAddress;

/**
 * A row's "edit" or "set as default", handed to the list's action listener.
 */
final class AddressRowActionListener implements View.OnClickListener {
	private AddressListAdapter adapter;
	private GsdAddress address;
	private boolean edit;

	AddressRowActionListener(AddressListAdapter adapter, GsdAddress address, boolean edit) {
		this.adapter = adapter;
		this.address = address;
		this.edit = edit;
	}

	@Override
	public void onClick(View v) {
		// The listener is read at click time, so one set after the rows were bound still hears
		// taps.
		if (adapter.actionListener == null) {
			return;
		}
		if (edit) {
			adapter.actionListener.onEdit(address);
		} else {
			adapter.actionListener.onSetDefault(address);
		}
	}
}
