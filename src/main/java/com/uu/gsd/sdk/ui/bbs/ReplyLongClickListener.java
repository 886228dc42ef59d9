/*
 * On a long press, checks whether the row is one of the user's own replies; if so, it asks the
 * page to confirm deleting that reply.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.TopicReply;

/** A long press on one's own reply offers to delete it. */
final class ReplyLongClickListener implements AdapterView.OnItemLongClickListener {
	private GsdTopicDetailFragment fragment;

	ReplyLongClickListener(GsdTopicDetailFragment f) {
		this.fragment = f;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The instanceof check lets any item that is not a reply fall through to false.
		Object item = parent.getItemAtPosition(position);
		if (item instanceof TopicReply && GsdTopicDetailFragment.isMine(((TopicReply) item).uid)) {
			fragment.confirmDelete((TopicReply) item);
			return true;
		}
		// Returning false leaves the press unconsumed, so the view's usual long-press handling
		// continues.
		return false;
	}
}
