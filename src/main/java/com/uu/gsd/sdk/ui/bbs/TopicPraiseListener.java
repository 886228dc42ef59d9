/*
 * Takes the like count from the server's answer and writes it onto the liked topic or reply, so no
 * count is worked out locally.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.TopicReply;

import org.json.JSONException;
import org.json.JSONObject;

/** A like was counted: the topic (reply null) or the reply shows it and cannot be liked again. */
final class TopicPraiseListener extends OnSimpleJsonRequestListener {
	private GsdTopicDetailFragment fragment;
	private TopicReply reply;

	TopicPraiseListener(GsdTopicDetailFragment f, Context context, TopicReply reply) {
		super(context);
		this.fragment = f;
		this.reply = reply;
	}

	@Override
	public final void onSuccess(JSONObject res) throws JSONException {
		// For example, like_num 12 sets the topic's likeNum to 12, or the reply's likeNum to the
		// text "12", because a reply keeps its count as a string.
		int likes = res.getJSONObject("data").getInt("like_num");
		if (reply == null) {
			fragment.mTopic.isLiked = true;
			fragment.mTopic.likeNum = likes;
			fragment.bindLike();
			// When mShowPraises is set, page 1 is requested again so the list is rebuilt from the
			// server.
			if (fragment.mShowPraises) {
				fragment.load(1);
			}
		} else {
			reply.isLiked = true;
			reply.likeNum = String.valueOf(likes);
			fragment.mReplyAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * After a failed like the counts and flags stay as they were.
	 */
	@Override
	public final void onFail(int code, String msg) {
	}
}
