/*
 * Turns the date picked in the DatePickerDialog into a "birthday" profile value and sends it
 * through the editor's updateProfile.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Locale;

/** The date picked becomes the birthday, as yyyy-MM-dd. */
final class BirthdaySetListener implements DatePickerDialog.OnDateSetListener {
	private ModifyProfileFragment fragment;

	BirthdaySetListener(ModifyProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// The picker's month is 0-based, hence the +1. Locale.US keeps ASCII digits, so 1990, 4, 7
		// becomes "1990-05-07".
		fragment.updateProfile(ProfileUpdateCallback.value("birthday",
				String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)));
	}
}
