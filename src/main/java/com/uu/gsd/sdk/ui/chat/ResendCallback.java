package com.uu.gsd.sdk.ui.chat;

import com.tencent.TIMMessage;
import com.uu.gsd.sdk.utils.LogUtil;

/** A failed message, sent again, went or failed once more: the list shows its new state. */
final class ResendCallback extends SendCallback {

	private TIMMessage message;

	ResendCallback(ChatDetailFragment fragment, TIMMessage message) {
		super(fragment);
		this.message = message;
	}

	@Override
	public final void onError(int code, String desc) {
		// The message's id is logged, and then the failure goes as a first send's does: toast and
		// refresh.
		LogUtil.e(fragment.tag, "resend failed:" + message.getMsgId());
		super.onError(code, desc);
	}
}
