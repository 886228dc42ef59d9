/*
 * Handles the server's answer to a vote by copying the poll's new state into the topic that is
 * already shown.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.TopicInfo;

import org.json.JSONException;
import org.json.JSONObject;

/** The vote was counted: the poll shows the new numbers and takes no more votes. */
final class PollVoteListener extends OnSimpleJsonRequestListener {
	private GsdTopicDetailFragment fragment;

	PollVoteListener(GsdTopicDetailFragment f, Context context) {
		super(context);
		this.fragment = f;
	}

	@Override
	public final void onSuccess(JSONObject res) throws JSONException {
		// Only the options and the voted flag are copied, and the rest of the shown topic stays as
		// it was. getJSONObject throws JSONException when "data" is missing, and then nothing is
		// changed.
		TopicInfo poll = TopicInfo.parse(res.getJSONObject("data"));
		fragment.mTopic.pollOptions = poll.pollOptions;
		fragment.mTopic.voted = poll.voted;
		// Redraws the whole topic so the new numbers appear.
		fragment.bindTopic(fragment.mTopic);
	}

	/**
	 * After a failed vote the poll stays as it was.
	 */
	@Override
	public final void onFail(int code, String msg) {
	}
}
