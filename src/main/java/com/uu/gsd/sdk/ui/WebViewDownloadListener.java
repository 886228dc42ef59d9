/*
 * Hands a download started in the web page to another app through an ACTION_VIEW intent on its
 * link. The user agent, disposition, MIME type and length are not passed on.
 */
package com.uu.gsd.sdk.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.uu.gsd.sdk.utils.LogUtil;

/**
 * A download in the page is handed to the system (the browser downloads it).
 */
final class WebViewDownloadListener implements DownloadListener {

	private GsdWebViewFragment fragment;

	WebViewDownloadListener(GsdWebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		try {
			fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			// With no app for the link, the download is dropped and only logged. The user is shown
			// nothing.
			LogUtil.e("WebViewDownloadListener", "nothing can download " + url);
		}
	}
}
