package com.fitfun.utils;

import android.app.Activity;

import com.uu.gsd.sdk.utils.ToastUtil;

/**
 * The plug-in's small helpers.
 */
public class Utils {

	/** Shows the message on the game's screen, from whichever thread calls. */
	public static void showToast(final String msg, final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				ToastUtil.ToastShort(activity, msg);
			}
		});
	}
}
