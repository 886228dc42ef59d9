/*
 * Sends a like for the reply at the tapped position. A TopicPraiseListener given that same reply
 * object updates it when the server answers.
 */
package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.adapter.TopicReplyAdapter;
import com.uu.gsd.sdk.client.ForumApi;
import com.uu.gsd.sdk.data.TopicReply;

/** A reply's like button: the like goes to the server. */
final class ReplyLikeListener implements TopicReplyAdapter.TopicReplyListener {
	private GsdTopicDetailFragment fragment;

	ReplyLikeListener(GsdTopicDetailFragment f) {
		this.fragment = f;
	}

	@Override
	public final void onLikeClick(int position) {
		TopicReply reply = fragment.mReplies.get(position);
		// Only the reply's pid goes to the server. The reply object itself goes to the listener so
		// that exact entry can be marked liked.
		ForumApi.getInstance(fragment.context).praisePost(fragment, reply.pid,
				new TopicPraiseListener(fragment, fragment.context, reply));
	}
}
