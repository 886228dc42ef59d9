package com.uu.gsd.sdk.ui.bbs;

import android.app.ProgressDialog;
import android.content.Context;

/** The composer's progress while a video uploads; it stays until the upload ends. */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context) {
		super(context);
		// Neither back nor a touch outside closes it; only the code that showed it can dismiss it.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}
}
