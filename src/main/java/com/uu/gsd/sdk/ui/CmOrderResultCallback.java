package com.uu.gsd.sdk.ui;

import android.content.Context;

import com.idsky.android.cmorder.CmOrderApiResult;
import com.uu.gsd.sdk.client.ApiCallback;
import com.uu.gsd.sdk.utils.LogUtil;

import org.json.JSONObject;

/**
 * The community server took the China-Mobile order (order/cmorder) or refused it: the page goes
 * to its success or failure address.
 */
final class CmOrderResultCallback implements ApiCallback {

	private GsdWebViewFragment fragment;
	private Context context;
	private CmOrderApiResult order;

	CmOrderResultCallback(GsdWebViewFragment fragment, Context context, CmOrderApiResult order) {
		this.fragment = fragment;
		this.context = context;
		this.order = order;
	}

	@Override
	public final void onDataFinish(JSONObject result) {
		// The page may already be gone; a null webView drops the redirect. The result's content is
		// not read.
		if (fragment.webView != null) {
			fragment.webView.loadUrl(fragment.redirectUrl);
		}
	}

	@Override
	public final void onError(int code, String msg) {
		// order is used only for the log; the failure page gets no detail.
		LogUtil.e("CmOrderResultCallback", "order " + order.orderId + ": " + code + " " + msg);
		if (fragment.webView != null) {
			fragment.webView.loadUrl(fragment.failRedirectUrl);
		}
	}
}
