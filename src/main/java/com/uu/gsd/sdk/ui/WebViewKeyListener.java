package com.uu.gsd.sdk.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back in the web view goes back in the page's history while there is one.
 */
final class WebViewKeyListener implements View.OnKeyListener {

	private GsdWebViewFragment fragment;

	WebViewKeyListener(GsdWebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// Acting on the down event only keeps one press from going back twice.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
				&& fragment.webView.canGoBack()) {
			fragment.webView.goBack();
			return true;
		}
		// Without history, back goes on to the fragment or the activity.
		return false;
	}
}
