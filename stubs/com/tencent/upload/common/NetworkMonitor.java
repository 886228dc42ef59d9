package com.tencent.upload.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the cloud upload library's network monitor: refresh reads whether the device has a
 * connected network.
 */
public final class NetworkMonitor {

	private static volatile boolean available = true;

	public static void refresh(Context context) {
		if (context == null) {
			return;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		available = info != null && info.isConnected();
	}

	public static boolean isAvailable() {
		return available;
	}
}
