package com.uu.gsd.sdk.ui;

import android.text.TextUtils;

import com.idsky.android.cmorder.CmOrderApi;
import com.idsky.android.cmorder.CmOrderApiResult;

/**
 * The China-Mobile order answered: a paid order is confirmed to the community server, any other
 * sends the page to its failure address.
 */
final class CmOrderUrlCallback implements CmOrderApi.CmOrderCallback {

	private GsdWebViewFragment fragment;

	CmOrderUrlCallback(GsdWebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResult(CmOrderApiResult result) {
		// Only code 0 with a non-empty order address counts as paid; otherwise the failure page
		// loads if one is set.
		if (result.code == 0 && !TextUtils.isEmpty(result.cmOrderUrl)) {
			GsdWebViewFragment.requestCmOrder(fragment, result);
		} else if (fragment.webView != null && !TextUtils.isEmpty(fragment.failRedirectUrl)) {
			fragment.webView.loadUrl(fragment.failRedirectUrl);
		}
	}
}
