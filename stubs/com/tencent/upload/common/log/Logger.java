package com.tencent.upload.common.log;

import android.util.Log;

/**
 * Stand-in for the cloud upload library's logger.
 */
public final class Logger {

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}
}
