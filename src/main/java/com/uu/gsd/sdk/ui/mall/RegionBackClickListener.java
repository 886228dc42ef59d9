/*
 * Click handler for the picker's back button; each click asks the fragment to go back one level.
 */
package com.uu.gsd.sdk.ui.mall;

import android.view.View;

final class RegionBackClickListener implements View.OnClickListener {
	private AddressSelectFragment fragment;

	RegionBackClickListener(AddressSelectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.back();
	}
}
