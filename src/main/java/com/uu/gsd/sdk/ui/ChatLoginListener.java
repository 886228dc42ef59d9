package com.uu.gsd.sdk.ui;

import com.tencent.TIMManager;
import com.uu.gsd.sdk.listener.GsdOnTIMLoginListener;
import com.uu.gsd.sdk.utils.LogUtil;

/**
 * The chat signed in: new chat messages put the red point on the personal tab. The caller's
 * listener, when there is one, hears the result too.
 */
final class ChatLoginListener implements GsdOnTIMLoginListener {

	private GsdSdkMainActivity activity;
	private GsdOnTIMLoginListener callback;

	ChatLoginListener(GsdSdkMainActivity activity, GsdOnTIMLoginListener callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void onLoginSuccess() {
		// Registered only after a successful login; a failed login leaves the red point off.
		TIMManager.getInstance().addMessageListener(activity.getChatRedPointListener());
		if (callback != null) {
			callback.onLoginSuccess();
		}
	}

	@Override
	public final void onLoginFailed(int code, String msg) {
		LogUtil.e("ChatLoginListener", "chat login failed: " + code + " " + msg);
		// A null callback is allowed; failures are logged either way.
		if (callback != null) {
			callback.onLoginFailed(code, msg);
		}
	}
}
