/*
 * Handles taps on a reply author's head in the video detail list. It reports code 91, then hands
 * the captured reply's uid to onUserClick when the adapter has a listener.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

import com.uu.gsd.sdk.data.TopicReply;

final class  TopicHeadClickListener implements View.OnClickListener {
	
	private VideoDetailAdapter.TopicDetailReplyHolder holder;
	private TopicReply reply;
	
	TopicHeadClickListener(VideoDetailAdapter.TopicDetailReplyHolder holder, TopicReply reply) {
		this.holder = holder;
		this.reply = reply;
	}

	@Override
	public void onClick(View v) {
		// report the click action
		ActionReporter.ViewHolder.report(91, null);
		if (holder.adapter.listener != null) {
			holder.adapter.listener.onUserClick(reply.uid);
		}
	}
}
