/*
 * Tells whether external storage is mounted, and so can be read and written.
 */
package com.uu.gsd.sdk.util;

import android.os.Environment;

public class StorageUtil {

	public static boolean isExternalStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
