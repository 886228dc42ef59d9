package com.uu.gsd.sdk.ui;

import android.widget.CompoundButton;

import com.uu.gsd.sdk.utils.KeyboardUtil;

/** On: the typing keyboard goes and the emoji keyboard slides in; off: it slides out. */
final class StageReplyEmojToggleListener implements CompoundButton.OnCheckedChangeListener {
	private GsdGameStageReplyActivity activity;

	StageReplyEmojToggleListener(GsdGameStageReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		if (checked) {
			// The typing keyboard goes first, so the two keyboards do not both show.
			KeyboardUtil.hideKeyboard(activity);
			activity.showAnimator.start();
		} else {
			// Unchecking does not bring the typing keyboard back.
			activity.hideAnimator.start();
		}
	}
}
