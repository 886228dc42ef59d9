package com.uu.gsd.sdk.ui.chat;

import android.view.View;

import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.uu.gsd.sdk.utils.LogUtil;

import java.util.List;

/**
 * The newest pageSize messages came (the newest first): the list shows them the oldest first and
 * they count as read. A full page means older ones may be left. After a refresh the list goes to
 * the newest message; after loading older ones it stays where the user was.
 */
final class FetchMessagesCallback implements TIMValueCallBack<List<TIMMessage>> {

	private ChatDetailFragment fragment;

	FetchMessagesCallback(ChatDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onError(int code, String desc) {
		LogUtil.e(fragment.tag, "get msg error:" + code + " " + desc);
		fragment.loadMoreProgress.setVisibility(View.GONE);
	}

	@Override
	public final void onSuccess(List<TIMMessage> list) {
		// The answer may come after the screen's view is gone.
		if (fragment.getView() == null) {
			return;
		}
		// The old count locates the user's row after older ones are loaded. With 20 shown and 40
		// loaded, the selection goes to row 20, the former first row.
		int before = fragment.messages.size();
		fragment.messages.clear();
		for (int i = list.size() - 1; i >= 0; i--) {
			fragment.messages.add(new ChatMessage(list.get(i)));
		}
		// A full page, such as 20 of a pageSize of 20, may have older ones behind it. A short page
		// ends loading more.
		fragment.hasMoreMessages = list.size() >= fragment.pageSize;
		fragment.conversation.setReadMessage();
		fragment.messageAdapter.notifyDataSetChanged();
		fragment.loadMoreProgress.setVisibility(View.GONE);
		fragment.isReady = true;
		if (fragment.autoScroll) {
			fragment.scrollToBottom();
		} else {
			fragment.msgListView.setSelection(Math.max(fragment.messages.size() - before, 0));
			// Staying in place lasts one load only; later loads scroll to the newest again.
			fragment.autoScroll = true;
		}
	}
}
