package com.uu.gsd.sdk.ui.chat;

/** The conversation can be read: the chat screen loads its messages. */
final class ConversationListener implements ChatEventCenter.RefreshListener {

	private ChatDetailFragment fragment;

	ConversationListener(ChatDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {
		// The refresh is posted and may run after the view is gone; then it is dropped.
		if (fragment.getView() != null) {
			fragment.refreshMessages();
		}
	}
}
