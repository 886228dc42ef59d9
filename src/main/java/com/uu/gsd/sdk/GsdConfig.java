package com.uu.gsd.sdk;

import android.content.Context;

/**
 * The package's feature switches. A base package, or one that hides the video, shows no video tab.
 */
public class GsdConfig {

	private static GsdConfig instance;

	public boolean isHideVideo;
	private boolean basePackageType;

	private GsdConfig(Context context) {
	}

	public static synchronized GsdConfig getInstance(Context context) {
		if (instance == null) {
			instance = new GsdConfig(context.getApplicationContext());
		}
		return instance;
	}

	public boolean isBasePackageType() {
		return basePackageType;
	}
}
