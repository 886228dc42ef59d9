package com.uu.gsd.sdk.ui;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

import com.uu.gsd.sdk.util.PermissionUtil;

/**
 * The page asks for the location: granted at once when the app holds the location permissions,
 * otherwise after the user was asked (the fragment's onRequestPermissionsResult).
 */
final class GsdWebChromeClient extends WebChromeClient {

	private GsdWebViewFragment fragment;

	GsdWebChromeClient(GsdWebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		// The origin and callback are kept so the permission result can answer the page later.
		fragment.geoOrigin = origin;
		fragment.geoCallback = callback;
		if (PermissionUtil.hasPermissions(fragment.locationPermissions)) {
			// retain false: the WebView does not remember the grant, so the page asks again next
			// time.
			callback.invoke(origin, true, false);
		} else {
			fragment.requestPermissions(fragment.locationPermissions, PermissionUtil.REQUEST_PERMISSIONS);
		}
	}
}
