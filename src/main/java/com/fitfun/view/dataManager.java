package com.fitfun.view;

import android.content.Context;

import com.sdk.fitfun.FitfunPay;

/**
 * The plug-in's key/value store, kept in the game's preferences.
 */
public class dataManager {

	private static dataManager instance;

	public static synchronized dataManager getInstance() {
		if (instance == null) {
			instance = new dataManager();
		}
		return instance;
	}

	public void SaveData(String key, String value) {
		FitfunPay.s_gameActivity.getSharedPreferences("fitfun_data", Context.MODE_PRIVATE).edit()
				.putString(key, value).apply();
	}
}
