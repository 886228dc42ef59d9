/*
 * Runs the deletion when the confirm dialog's positive button is pressed. A null reply deletes the
 * whole topic, and any other reply deletes only that post by its pid. Both calls report to one
 * TopicDeleteListener, which is given the reply too.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.DialogInterface;

import com.uu.gsd.sdk.client.ForumApi;
import com.uu.gsd.sdk.data.TopicReply;

/** Deletion confirmed: the topic (reply null) or the reply goes. */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	private GsdTopicDetailFragment fragment;
	private TopicReply reply;

	DeleteConfirmListener(GsdTopicDetailFragment f, TopicReply reply) {
		this.fragment = f;
		this.reply = reply;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		TopicDeleteListener result = new TopicDeleteListener(fragment, fragment.context, reply);
		if (reply == null) {
			ForumApi.getInstance(fragment.context).deleteThread(fragment, fragment.mTopicId, result);
		} else {
			ForumApi.getInstance(fragment.context).deletePost(fragment, fragment.mTopicId, reply.pid, result);
		}
	}
}
