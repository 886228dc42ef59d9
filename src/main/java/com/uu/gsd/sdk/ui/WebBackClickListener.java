package com.uu.gsd.sdk.ui;

import android.view.View;

/**
 * The title bar's back: the page's history first, then the page leaves.
 */
final class WebBackClickListener implements View.OnClickListener {

	private GsdWebViewFragment fragment;

	WebBackClickListener(GsdWebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// With no web view, back leaves the page at once.
		if (fragment.webView != null && fragment.webView.canGoBack()) {
			fragment.webView.goBack();
		} else {
			fragment.goBack();
		}
	}
}
