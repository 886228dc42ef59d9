/*
 * Opens a DatePickerDialog on the date in the birthday text, or on today when that text does not
 * split into three parts. The picked date goes to BirthdaySetListener.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

/** The birthday line: a date picker, starting at the birthday set (yyyy-MM-dd) or today. */
final class BirthdayClickListener implements View.OnClickListener {
	private ModifyProfileFragment fragment;

	BirthdayClickListener(ModifyProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Calendar c = Calendar.getInstance();
		String[] parts = fragment.birthdayView.getText().toString().split("-");
		if (parts.length == 3) {
			// Calendar months count from 0, so "1990-05-17" sets year 1990, month 4, day 17.
			c.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
		}
		new DatePickerDialog(fragment.context, new BirthdaySetListener(fragment), c.get(Calendar.YEAR),
				c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}
}
