package com.uu.gsd.sdk.ui.chat;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.uu.gsd.sdk.client.ApiCallback;
import com.uu.gsd.sdk.listener.GsdOnTIMLoginListener;
import com.uu.gsd.sdk.utils.LogUtil;

import org.json.JSONObject;

/**
 * Takes the IM identifier and signature from the community server (data{identifier, user_sig})
 * and signs the IM in with them; the listener hears either step's failure.
 */
final class ChatLoginInfoCallback implements ApiCallback, TIMCallBack {

	private GsdOnTIMLoginListener listener;

	ChatLoginInfoCallback(GsdOnTIMLoginListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onDataFinish(JSONObject result) {
		JSONObject data = result.optJSONObject("data");
		if (data == null) {
			// A reply without data reaches the listener as a -1 failure, like a failed IM sign-in.
			onError(-1, "no chat login info");
			return;
		}
		// Missing fields go as "". This object also hears the IM's result, so both steps' failures
		// end in onError.
		TIMManager.getInstance().login(data.optString("identifier"), data.optString("user_sig"), this);
	}

	@Override
	public final void onSuccess() {
		listener.onLoginSuccess();
	}

	@Override
	public final void onError(int code, String msg) {
		LogUtil.e("ChatManager", "chat login failed: " + code + " " + msg);
		listener.onLoginFailed(code, msg);
	}
}
