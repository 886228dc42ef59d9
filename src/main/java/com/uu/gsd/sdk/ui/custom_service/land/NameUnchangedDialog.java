package com.uu.gsd.sdk.ui.custom_service.land;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.uu.gsd.sdk.MR;

/**
 * The sign-in name is still the old phone number: keep it (the listener) or go on editing it.
 */
final class NameUnchangedDialog extends AlertDialog {

	NameUnchangedDialog(Context context, NameUnchangedListener listener) {
		super(context);
		setMessage(MR.getStringByName(context, "gsd_sign_in_name_unchanged"));
		setButton(BUTTON_POSITIVE, MR.getStringByName(context, "gsd_sign_in_name_keep"), listener);
		// A null listener means the button only closes the dialog, leaving the name open to edit.
		setButton(BUTTON_NEGATIVE, MR.getStringByName(context, "gsd_sign_in_name_edit"), (DialogInterface.OnClickListener) null);
	}
}
