/*
 * Handles the Copy button in a message's copy popup: it puts the captured text on the system
 * clipboard through LetterMessageAdapter, shows a short toast, then closes the popup.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;
import android.widget.PopupWindow;

import com.uu.gsd.sdk.utils.ToastUtil;

final class CopyClickListener implements View.OnClickListener {
	private LetterMessageAdapter adapter;
	private String copyText;
	private PopupWindow popupCopy;

	CopyClickListener(LetterMessageAdapter adapter, String copyText,
			PopupWindow popupCopy) {
		this.adapter = adapter;
		this.copyText = copyText;
		this.popupCopy = popupCopy;
	}

	@Override
	public void onClick(View v) {
		LetterMessageAdapter.copyToClipboard(copyText, adapter.context);
		ToastUtil.ToastShort(adapter.context, "已复制到粘贴板");
		popupCopy.dismiss();

	}

}
