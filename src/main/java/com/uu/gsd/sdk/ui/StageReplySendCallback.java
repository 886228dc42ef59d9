/*
 * After a reply is posted, clears the input, shows a sent toast and reloads the first page of
 * replies. A failure only hides the progress.
 */
package com.uu.gsd.sdk.ui;

import android.content.Context;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.utils.ToastUtil;

import org.json.JSONObject;

/** A reply sent: the box is emptied and the replies load again, the new one first. */
final class StageReplySendCallback extends OnSimpleJsonRequestListener {
	private GsdGameStageReplyActivity activity;

	StageReplySendCallback(GsdGameStageReplyActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject res) {
		activity.dismissProcess();
		activity.replyEdit.setText("");
		ToastUtil.ToastShort(activity, MR.getStringByName(activity, "gsd_game_stage_reply_sent"));
		// Mode 0 makes the reload finish as a pull-down refresh, so StageRepliesCallback rebuilds
		// the list from page 1.
		activity.loadState = 0;
		activity.loadReplies("1", activity.stage.getTopic().tid);
	}

	@Override
	public void onFail(int code, String msg) {
		// The typed text stays in the box, so it can be sent again.
		activity.dismissProcess();
	}
}
