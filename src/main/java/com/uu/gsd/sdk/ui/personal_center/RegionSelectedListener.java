/*
 * Receives the province, city and area picked in AddressSelectFragment and writes all three onto
 * the fragment's address.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.ui.mall.AddressSelectFragment;

/**
 * The picked region goes onto the address and is shown.
 */
final class RegionSelectedListener implements AddressSelectFragment.OnRegionSelectedListener {
	private AddressAddAndModifyFragment fragment;

	RegionSelectedListener(AddressAddAndModifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRegionSelected(String province, String city, String area) {
		fragment.address.province = province;
		fragment.address.city = city;
		fragment.address.area = area;
		// The text is set only after all three fields change, so getRegionText reads the new
		// region rather than a mix.
		fragment.regionText.setText(fragment.address.getRegionText());
	}
}
