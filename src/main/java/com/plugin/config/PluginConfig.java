package com.plugin.config;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.sdk.fitfun.FitfunPay;

/**
 * The plug-in's fixed settings (such as "ChannelID"), read from the meta-data of the game's
 * manifest.
 */
public class PluginConfig {

	/** The value set under the key, or def when the game has not started the plug-in or sets none. */
	public static String getConfig(String key, String def) {
		Activity activity = FitfunPay.s_gameActivity;
		if (activity == null) {
			return def;
		}
		try {
			ApplicationInfo info = activity.getPackageManager()
					.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			Object value = metaData == null ? null : metaData.get(key);
			return value == null ? def : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("PluginConfig", "no package info: " + e);
			return def;
		}
	}
}
