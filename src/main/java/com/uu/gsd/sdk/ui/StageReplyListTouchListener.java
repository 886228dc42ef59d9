package com.uu.gsd.sdk.ui;

import android.view.MotionEvent;
import android.view.View;

import com.uu.gsd.sdk.utils.KeyboardUtil;

/** Touching the list puts both keyboards away; the list still scrolls. */
final class StageReplyListTouchListener implements View.OnTouchListener {
	private GsdGameStageReplyActivity activity;

	StageReplyListTouchListener(GsdGameStageReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		KeyboardUtil.hideKeyboard(activity);
		// Unchecking runs the toggle's listener, which slides the emoji keyboard out. If the
		// toggle is already off, nothing runs.
		activity.emojToggle.setChecked(false);
		// False lets the touch still reach the list, so it scrolls.
		return false;
	}
}
