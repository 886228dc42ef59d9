/*
 * Static helpers for network state, runtime permission checks and requests, two-digit padding of
 * date fields, and wiring a banner pager to its listener. Permission checks use the application
 * context of the GsdSdkPlatform singleton, so the platform must be set up before they are called.
 * Requests go through the given activity and come back to it with request code 1.
 */
package com.uu.gsd.sdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.adapter.BannerPagerListener;
import com.uu.gsd.sdk.view.AutoScrollViewPager;

public class PermissionUtil {

	public static final int REQUEST_PERMISSIONS = 1;

	public static boolean hasNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getSystemService may return null; a null manager and no active network both count as
		// offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isNetworkAvailable(Context context) {
		return hasNetwork(context);
	}

	/** Whether the app holds every one of the permissions. */
	public static boolean hasPermissions(String[] permissions) {
		Context context = GsdSdkPlatform.getInstance().getApplicationContext();
		for (String permission : permissions) {
			// Stops at the first permission not granted; an empty array passes the loop and
			// returns true.
			if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/** Asks the user for the permissions; the answer comes to the activity's onRequestPermissionsResult. */
	public static void requestPermissions(Activity activity, String[] permissions) {
		// Below Android M permissions are granted at install time, so nothing is asked and the
		// activity gets no result callback from here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			activity.requestPermissions(permissions, REQUEST_PERMISSIONS);
		}
	}

	public static boolean hasStoragePermission() {
		return hasPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
	}

	public static boolean hasRecordPermission() {
		return hasPermissions(new String[]{Manifest.permission.RECORD_AUDIO});
	}

	public static boolean hasCameraPermission() {
		return hasPermissions(new String[]{Manifest.permission.CAMERA});
	}

	public static void requestStoragePermission(Activity activity) {
		// Asks only when the permission is missing, so no dialog appears once it has been granted.
		if (!hasStoragePermission()) {
			requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
		}
	}

	/** A date or time field with at least two digits, e.g. "5" gives "05". */
	public static String format(String field) {
		// Only a single character is padded: null, empty and longer strings come back unchanged,
		// e.g. "12" stays "12".
		return field != null && field.length() == 1 ? "0" + field : field;
	}

	/** Lets the banner's page changes reach its dots. */
	public static void attach(AutoScrollViewPager pager, BannerPagerListener listener) {
		pager.setOnPageChangeListener(listener);
	}
}
