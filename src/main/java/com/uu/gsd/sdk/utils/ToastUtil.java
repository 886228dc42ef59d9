/*
 * Shows short or long toasts from a text or from a string resource.
 */
package com.uu.gsd.sdk.utils;

import android.content.Context;
import android.widget.Toast;

import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.MR;

public class ToastUtil {

	public static void ToastShort(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void ToastShort(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void ToastLong(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	/** Shows the string resource of the given name with the platform's application context. */
	public static void newToastShort(String stringName) {
		// Takes the application context from the platform singleton so it can be called without an
		// activity at hand; the text is looked up by resource name through MR.
		Context context = GsdSdkPlatform.getInstance().getApplicationContext();
		ToastShort(context, MR.getStringByName(context, stringName));
	}
}
