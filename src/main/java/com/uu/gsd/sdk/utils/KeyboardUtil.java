/*
 * Hides the soft keyboard when the context is an activity; any other context is ignored.
 */
package com.uu.gsd.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

	/** Hides the soft keyboard of the activity that the context is. */
	public static void hideKeyboard(Context context) {
		if (!(context instanceof Activity)) {
			return;
		}
		Activity activity = (Activity) context;
		View focus = activity.getCurrentFocus();
		// With nothing focused, the decor view's window token still names the window whose
		// keyboard should close.
		if (focus == null) {
			focus = activity.getWindow().getDecorView();
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}
}
