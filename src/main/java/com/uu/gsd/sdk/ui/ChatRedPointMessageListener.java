package com.uu.gsd.sdk.ui;

import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;

import java.util.List;

/**
 * A chat message came in: the personal tab shows its red point and the personal page updates.
 */
final class ChatRedPointMessageListener implements TIMMessageListener {

	private GsdSdkMainActivity activity;

	ChatRedPointMessageListener(GsdSdkMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onNewMessages(List<TIMMessage> messages) {
		// Any batch shows the point; the messages themselves are not read.
		activity.showPersonalRedPoint(true, true);
		return false;
	}
}
