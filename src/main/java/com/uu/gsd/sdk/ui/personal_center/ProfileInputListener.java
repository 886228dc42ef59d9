/*
 * Asks for one profile text field in a dialog and sends a change. show builds a single-line field
 * prefilled with the current text, remembers that text, and binds this listener to OK; Cancel only
 * closes the dialog.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;

/**
 * A text field of the profile (nickname, signature) asked in a dialog: its OK sends the text, when
 * it is not empty and has changed.
 */
final class ProfileInputListener implements DialogInterface.OnClickListener {
	private ModifyProfileFragment fragment;
	private String key;
	private EditText input;
	private String old;

	ProfileInputListener(ModifyProfileFragment fragment, String key, EditText input, String old) {
		this.fragment = fragment;
		this.key = key;
		this.input = input;
		this.old = old;
	}

	static void show(ModifyProfileFragment fragment, String key, String title, TextView current) {
		EditText input = new EditText(fragment.context);
		input.setSingleLine(true);
		// The text of current is read twice, once to fill the field and once as the old value
		// compared on OK.
		input.setText(current.getText());
		new AlertDialog.Builder(fragment.context)
				.setTitle(MR.getStringByName(fragment.context, title))
				.setView(input)
				.setPositiveButton(MR.getStringByName(fragment.context, "gsd_others_confirm"),
						new ProfileInputListener(fragment, key, input, current.getText().toString()))
				.setNegativeButton(MR.getStringByName(fragment.context, "gsd_others_cancel"), null)
				.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Trimming comes first, so a blank entry sends nothing. An entry that differs from the old
		// value only by outer spaces also sends nothing: with old Tom, the input " Tom " ends
		// here.
		String text = input.getText().toString().trim();
		if (text.length() > 0 && !text.equals(old)) {
			fragment.updateProfile(ProfileUpdateCallback.value(key, text));
		}
	}
}
