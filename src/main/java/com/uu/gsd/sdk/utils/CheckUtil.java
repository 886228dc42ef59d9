/*
 * Validates a phone number through PhoneNumberChecker, which toasts the user when it fails.
 */
package com.uu.gsd.sdk.utils;

import android.content.Context;

public class CheckUtil {

	public static boolean isPhoneValid(String number, Context context) {
		return PhoneNumberChecker.isValid(number, context);
	}
}
