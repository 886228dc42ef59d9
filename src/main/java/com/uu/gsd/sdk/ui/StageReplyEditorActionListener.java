package com.uu.gsd.sdk.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's send key sends as the send button does. */
final class StageReplyEditorActionListener implements TextView.OnEditorActionListener {
	private GsdGameStageReplyActivity activity;

	StageReplyEditorActionListener(GsdGameStageReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Any other action returns false, so the keyboard handles it as usual.
		if (actionId != EditorInfo.IME_ACTION_SEND) {
			return false;
		}
		// Runs the same path as the send button, and returning true consumes the send action.
		new StageReplySendClickListener(activity).onClick(v);
		return true;
	}
}
