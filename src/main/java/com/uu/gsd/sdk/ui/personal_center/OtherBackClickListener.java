/*
 * Pops the follows-or-fans fragment off the stack when its back button is tapped, which returns to
 * the page that opened it.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

/** Leaves the player's follows or fans. */
final class OtherBackClickListener implements View.OnClickListener {
	private GsdOtherAttentionAndFunsFragment fragment;

	OtherBackClickListener(GsdOtherAttentionAndFunsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.popFragment();
	}
}
