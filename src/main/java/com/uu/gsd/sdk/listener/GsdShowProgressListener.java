package com.uu.gsd.sdk.listener;

/** Told when a screen should show or hide its loading indicator. */
public interface GsdShowProgressListener {
	void onShow();

	void onDismiss();
}
