package com.uu.gsd.sdk.ui.clubcard;

import android.view.View;

/**
 * The password screen's back button: it only leaves the screen.
 */
final class ModifyPassBackClickListener implements View.OnClickListener {
	private GsdModifyPassFragment fragment;

	ModifyPassBackClickListener(GsdModifyPassFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// This only pops; no request or result is sent.
		fragment.popFragment();
	}
}
