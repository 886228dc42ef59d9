/*
 * Each click builds a fresh AddressSelectFragment and keeps it in the fragment's selectFragment
 * field.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.ui.mall.AddressSelectFragment;

/**
 * Opens the region picker; its pick fills the address's region.
 */
final class SelectRegionClickListener implements View.OnClickListener {
	private AddressAddAndModifyFragment fragment;

	SelectRegionClickListener(AddressAddAndModifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.selectFragment = new AddressSelectFragment();
		// The listener is attached before the picker starts, so a region chosen there reaches
		// RegionSelectedListener and the address.
		fragment.selectFragment.setOnRegionSelectedListener(new RegionSelectedListener(fragment));
		fragment.startFragment(fragment.selectFragment);
	}
}
