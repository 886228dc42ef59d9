package com.uu.gsd.sdk.utils;

import android.content.Context;

import com.uu.gsd.sdk.MR;

/**
 * Checks a mobile number: eleven digits that start with the given prefix ("1" for the mainland).
 */
public class PhoneNumberChecker {

	public static boolean isValid(String number, String prefix) {
		// Pattern.quote matches the prefix literally, then requires 11 minus its length in digits,
		// e.g. "1" then ten digits. A null number is false.
		return number != null && number.matches(java.util.regex.Pattern.quote(prefix) + "\\d{" + (11 - prefix.length()) + "}");
	}

	/** Checks a mainland mobile number, and tells the user when it is not one. */
	public static boolean isValid(String number, Context context) {
		if (isValid(number, "1")) {
			return true;
		}
		// The toast is the only feedback the user gets; callers just see false.
		ToastUtil.ToastShort(context, MR.getStringByName(context, "gsd_plese_input_right_phone"));
		return false;
	}
}
