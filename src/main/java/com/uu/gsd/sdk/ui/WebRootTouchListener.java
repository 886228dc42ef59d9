package com.uu.gsd.sdk.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps touches on the web page from reaching the page below it.
 */
final class WebRootTouchListener implements View.OnTouchListener {

	private GsdWebViewFragment fragment;

	WebRootTouchListener(GsdWebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// This consumes every touch on the root, so none pass to the views underneath.
		return true;
	}
}
