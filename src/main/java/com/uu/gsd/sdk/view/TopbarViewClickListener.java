package com.uu.gsd.sdk.view;

import android.view.View;

/** A tap on the top bar's left or right side, for the bar's listener. */
final class TopbarViewClickListener implements View.OnClickListener {

	private SpecTopbar topbar;
	/**
	 * True for the back view, false for both right views.
	 */
	private boolean left;

	TopbarViewClickListener(SpecTopbar topbar, boolean left) {
		this.topbar = topbar;
		this.left = left;
	}

	@Override
	public final void onClick(View v) {
		// With no listener set, the tap does nothing.
		if (topbar.mListener == null) {
			return;
		} else if (left) {
			topbar.mListener.onLeftClick();
		} else {
			topbar.mListener.onRightClick();
		}
	}
}
