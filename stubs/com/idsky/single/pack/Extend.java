package com.idsky.single.pack;

import android.app.Activity;

import com.pubsky.android.noui.bean.Account;

/**
 * Stand-in for the billing and sign-in SDK's Extend: the signed-in account, binding a phone to it,
 * and the SDK's optional functions (the stand-in supports none of them).
 */
public class Extend {

	static Account sAccount;

	public static boolean isFunctionSupported(int functionId) {
		return false;
	}

	public static void callFunction(Activity activity, final int functionId, final Whale.WhaleCallBack callBack) {
		Whale.post(new Runnable() {
			public void run() {
				callBack.onFailed(-1, "function " + functionId + " is not supported");
			}
		});
	}

	/** The signed-in account, or null before a sign-in. */
	public static Account getAccount() {
		return sAccount;
	}

	/** Binds the phone to the signed-in account; needs a sign-in, an 11-digit number and a code. */
	public static void loginByPhone(final String phone, String code, final Whale.WhaleCallBack callBack) {
		final String error = sAccount == null ? "not signed in"
				: phone == null || !phone.matches("\\d{11}") ? "not a phone number"
				: code == null || code.length() == 0 ? "no verification code" : null;
		if (error == null) {
			Whale.bindPhone(phone);
		}
		Whale.post(new Runnable() {
			public void run() {
				if (error == null) {
					callBack.onSucceeded("bound " + phone);
				} else {
					callBack.onFailed(-1, error);
				}
			}
		});
	}
}
