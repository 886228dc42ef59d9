package com.uu.gsd.sdk.utils;

import android.content.Context;

public class ValidateUtil {

	public static boolean isValidContact(String contact, Context context) {
		// A contact counts as valid only as a mainland mobile number; a toast shows when it is
		// not.
		return PhoneNumberChecker.isValid(contact, context);
	}
}
