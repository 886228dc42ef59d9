/*
 * Applies a completed deletion. A null reply means the topic itself was deleted, so the page
 * closes. Otherwise only that reply is removed from the list and the reply count drops by one.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.TopicReply;

import org.json.JSONObject;

/** Deleted: a topic's page closes; a reply leaves the list. */
final class TopicDeleteListener extends OnSimpleJsonRequestListener {
	private GsdTopicDetailFragment fragment;
	private TopicReply reply;

	TopicDeleteListener(GsdTopicDetailFragment f, Context context, TopicReply reply) {
		super(context);
		this.fragment = f;
		this.reply = reply;
	}

	@Override
	public final void onSuccess(JSONObject res) {
		if (reply == null) {
			fragment.closeFragment();
		} else {
			fragment.mReplies.remove(reply);
			// The reply count is lowered here by hand because the replies are not fetched again.
			fragment.mTopic.replyNum--;
			fragment.bindLike();
			fragment.mReplyAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * A failed delete changes nothing on the page.
	 */
	@Override
	public final void onFail(int code, String msg) {
	}
}
