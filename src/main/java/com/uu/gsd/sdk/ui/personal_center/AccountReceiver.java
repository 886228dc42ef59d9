/*
 * Broadcast receiver tied to a settings fragment; every broadcast it receives, whatever the
 * intent, starts a new user info request whose answer goes to a fresh UserInfoCallback for that
 * fragment.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.uu.gsd.sdk.client.ApiClient;

/**
 * The account changed (local broadcast "001"): the settings load the account again.
 */
final class AccountReceiver extends BroadcastReceiver {
	private GsdActSettingFragment fragment;

	AccountReceiver(GsdActSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ApiClient.getInstance(context).requestUserInfo(fragment, new UserInfoCallback(fragment, fragment.context), null);
	}
}
