package com.uu.gsd.sdk.ui.chat;

import android.content.Intent;

import com.tencent.TIMTextElem;
import com.uu.gsd.sdk.listener.GsdChooseResendListener;

/**
 * The chat rows' requests: a failed message is sent again; a long press opens the row's menu
 * (copy for text, delete, resend for the user's own failed one, download for a file).
 */
final class ResendListener implements GsdChooseResendListener {

	private ChatDetailFragment fragment;

	ResendListener(ChatDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResend(ChatMessage message) {
		fragment.resendMessage(message);
	}

	@Override
	public final void onChooseMenu(int position, int requestCode) {
		ChatMessage message = (ChatMessage) fragment.messageAdapter.getItem(position);
		// A position outside the list gives null, and no menu opens.
		if (message == null) {
			return;
		}
		Intent intent = new Intent(fragment.context, ChatMenuActivity.class);
		// The menu hands "item" back, so the result names the row.
		intent.putExtra("item", position);
		intent.putExtra("copy", message.getElem() instanceof TIMTextElem);
		intent.putExtra("resend", message.isSelf() && message.isFailed());
		// Download is offered only for file rows, which the adapter marks with 6.
		intent.putExtra("download", requestCode == 6);
		fragment.startActivityForResult(intent, requestCode);
	}
}
