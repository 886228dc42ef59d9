package com.uu.gsd.sdk.ui;

import android.view.View;

/** Sends the typed reply to the stage's thread (none before the thread is known). */
final class StageReplySendClickListener implements View.OnClickListener {
	private GsdGameStageReplyActivity activity;

	StageReplySendClickListener(GsdGameStageReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The thread id is null until the stage's topic is known; sendReply gets it as is.
		String tid = activity.stage.getTopic() == null ? null : activity.stage.getTopic().tid;
		// The text is passed untrimmed.
		GsdGameStageReplyActivity.sendReply(activity, activity, tid, activity.replyEdit.getText().toString());
	}
}
