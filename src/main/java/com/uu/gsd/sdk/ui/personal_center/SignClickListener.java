/*
 * Click handler for the signature row: opens ProfileInputListener's input for the "sign" field,
 * passing the gsd_modify_sign string name and the fragment's signView.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

/** The signature line: asks for a new signature. */
final class SignClickListener implements View.OnClickListener {
	private ModifyProfileFragment fragment;

	SignClickListener(ModifyProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ProfileInputListener.show(fragment, "sign", "gsd_modify_sign", fragment.signView);
	}
}
