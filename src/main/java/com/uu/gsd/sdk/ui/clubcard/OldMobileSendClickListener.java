/*
 * Send-code click for the old phone: it passes the fragment to the static sendOldMobileCode and
 * keeps no state of its own.
 */
package com.uu.gsd.sdk.ui.clubcard;

import android.view.View;

/**
 * Sends a code to the old phone.
 */
final class OldMobileSendClickListener implements View.OnClickListener {
	private GsdChangeMobileFragment fragment;

	OldMobileSendClickListener(GsdChangeMobileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		GsdChangeMobileFragment.sendOldMobileCode(fragment);
	}
}
