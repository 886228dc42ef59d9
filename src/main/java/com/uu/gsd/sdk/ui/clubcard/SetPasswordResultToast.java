package com.uu.gsd.sdk.ui.clubcard;

import android.text.TextUtils;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.utils.ToastUtil;

/**
 * An empty message is success: a toast, and the screen closes. Any other message is shown and the
 * screen stays for another try.
 */
final class SetPasswordResultToast implements Runnable {
	private GsdModifyPassFragment fragment;
	private String msg;

	SetPasswordResultToast(GsdModifyPassFragment fragment, String msg) {
		this.fragment = fragment;
		this.msg = msg;
	}

	@Override
	public void run() {
		// TextUtils.isEmpty counts null as empty too, so a null message is also success and closes
		// the screen.
		if (TextUtils.isEmpty(msg)) {
			ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, "gsd_set_pwd_success"));
			fragment.popFragment();
		} else {
			ToastUtil.ToastShort(fragment.context, msg);
		}
	}
}
