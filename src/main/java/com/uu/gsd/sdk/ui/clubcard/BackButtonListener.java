/*
 * Back button on the change-phone screen: a click only pops the fragment and sends nothing.
 */
package com.uu.gsd.sdk.ui.clubcard;

import android.view.View;

final class BackButtonListener implements View.OnClickListener {
	private GsdChangeMobileFragment fragment;

	BackButtonListener(GsdChangeMobileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.popFragment();
	}
}
