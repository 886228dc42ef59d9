/*
 * Item click handler for the region list; it passes only the tapped position to select, which
 * reads the entry from the fragment's own adapter.
 */
package com.uu.gsd.sdk.ui.mall;

import android.view.View;
import android.widget.AdapterView;

final class RegionItemClickListener implements AdapterView.OnItemClickListener {
	private AddressSelectFragment fragment;

	RegionItemClickListener(AddressSelectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.select(position);
	}
}
