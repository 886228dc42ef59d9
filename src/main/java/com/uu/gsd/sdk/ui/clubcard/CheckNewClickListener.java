/*
 * Confirm click for the new phone: it hands the fragment to the static bindNewMobile and keeps no
 * state of its own.
 */
package com.uu.gsd.sdk.ui.clubcard;

import android.view.View;

/**
 * Binds the new phone with its code.
 */
final class CheckNewClickListener implements View.OnClickListener {
	private GsdChangeMobileFragment fragment;

	CheckNewClickListener(GsdChangeMobileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		GsdChangeMobileFragment.bindNewMobile(fragment);
	}
}
