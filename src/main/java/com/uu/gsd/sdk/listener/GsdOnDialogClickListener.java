package com.uu.gsd.sdk.listener;

import android.app.Dialog;

/**
 * Hears the rating dialog's submit: the satisfaction, service and efficiency ratings, for the list
 * position the dialog was opened for.
 */
public interface GsdOnDialogClickListener {

	/**
	 * Ratings arrive as strings; dialog is passed so the listener can dismiss it.
	 */
	void onSubmitEvalution(Dialog dialog, String satisfaction, String service, String efficiency, int position);
}
