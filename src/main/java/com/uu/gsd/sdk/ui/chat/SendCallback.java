package com.uu.gsd.sdk.ui.chat;

import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

/** A text message was sent or failed: the list shows its new state; a failure is told. */
class SendCallback implements TIMValueCallBack<TIMMessage> {

	ChatDetailFragment fragment;

	SendCallback(ChatDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(int code, String desc) {
		LogUtil.e(fragment.tag, "send msg error:" + code + " " + desc);
		// The toast is skipped once the fragment has no context, but the refresh still runs.
		if (fragment.context != null) {
			ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, "gsd_chat_send_failed"));
		}
		fragment.refreshMessages();
	}

	@Override
	public void onSuccess(TIMMessage message) {
		LogUtil.d(fragment.tag, "send msg succ:" + message.getMsgId());
		// Both outcomes refresh, so the row shows whether it went or failed.
		fragment.refreshMessages();
	}
}
