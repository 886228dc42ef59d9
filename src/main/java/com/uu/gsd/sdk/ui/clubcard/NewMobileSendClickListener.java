/*
 * Send-code click for the new phone: it passes the fragment to the static sendNewMobileCode and
 * keeps no state of its own.
 */
package com.uu.gsd.sdk.ui.clubcard;

import android.view.View;

/**
 * Sends a code to the new phone.
 */
final class NewMobileSendClickListener implements View.OnClickListener {
	private GsdChangeMobileFragment fragment;

	NewMobileSendClickListener(GsdChangeMobileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		GsdChangeMobileFragment.sendNewMobileCode(fragment);
	}
}
