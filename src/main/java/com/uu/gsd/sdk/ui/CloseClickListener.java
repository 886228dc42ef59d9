/*
 * Closes the given activity on click, first setting its result to RESULT_CANCELED so the caller
 * receives a cancel.
 */
package com.uu.gsd.sdk.ui;

import android.app.Activity;
import android.view.View;

/**
 * 关闭按钮点击监听器
 */
final class CloseClickListener implements View.OnClickListener {
	private Activity activity;

	CloseClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
