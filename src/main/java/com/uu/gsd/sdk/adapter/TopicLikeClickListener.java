/*
 * Handles taps on a reply's like view. If the captured reply is not yet liked, it calls the
 * adapter listener's onLikeClick with the row position captured at bind time.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

import com.uu.gsd.sdk.data.TopicReply;

final class  TopicLikeClickListener implements View.OnClickListener {
	
	private TopicReplyAdapter.TopicReplyItemHolder holder;
	private TopicReply reply;
	private int position;
	
	TopicLikeClickListener(TopicReplyAdapter.TopicReplyItemHolder holder, final TopicReply reply, final int position) {
		this.holder = holder;
		this.reply = reply;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (!reply.isLiked) {
			holder.adapter.listener.onLikeClick(position);
		}	
	}
}
