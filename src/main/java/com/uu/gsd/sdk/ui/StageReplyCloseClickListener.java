/*
 * A click listener that finishes the stage reply activity it was given, which closes that screen
 * at once.
 */
package com.uu.gsd.sdk.ui;

import android.view.View;

final class StageReplyCloseClickListener implements View.OnClickListener {
	private GsdGameStageReplyActivity activity;

	StageReplyCloseClickListener(GsdGameStageReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
