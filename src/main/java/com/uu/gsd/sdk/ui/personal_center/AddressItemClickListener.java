package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.GsdAddress;
import com.uu.gsd.sdk.listener.GsdAddressListener;

/**
 * A tap on an address: given to the screen's listener when it has one (the list then closes),
 * otherwise the address opens in the editor.
 */
final class AddressItemClickListener implements AdapterView.OnItemClickListener {
	private AddressManagerFragment fragment;

	AddressItemClickListener(AddressManagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GsdAddress address = (GsdAddress) parent.getItemAtPosition(position);
		// With a listener, this screen is a picker: the tapped address is handed back and the list
		// closes. Without one, a tap edits the address, the same as the row's edit action.
		GsdAddressListener listener = AddressManagerFragment.getAddressListener(fragment);
		if (listener != null) {
			listener.onAddressChanged(address);
			fragment.popFragment();
		} else {
			AddressManagerFragment.openAddressEditor(fragment, false, address);
		}
	}
}
