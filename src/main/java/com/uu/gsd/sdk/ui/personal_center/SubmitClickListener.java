/*
 * Click handler for the address form's submit button: any tap calls
 * AddressAddAndModifyFragment.submitAddress with the fragment given at construction.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

/**
 * Saves the address that the fields describe.
 */
final class SubmitClickListener implements View.OnClickListener {
	private AddressAddAndModifyFragment fragment;

	SubmitClickListener(AddressAddAndModifyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		AddressAddAndModifyFragment.submitAddress(fragment);
	}
}
