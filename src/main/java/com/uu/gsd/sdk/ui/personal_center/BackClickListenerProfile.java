/*
 * The profile editor's back button leaves the editor by popping it off the fragment stack.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

/** The profile editor's back button. */
final class BackClickListenerProfile implements View.OnClickListener {
	private ModifyProfileFragment fragment;

	BackClickListenerProfile(ModifyProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.popFragment();
	}
}
