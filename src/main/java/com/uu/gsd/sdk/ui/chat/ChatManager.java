package com.uu.gsd.sdk.ui.chat;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.TIMManager;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.client.ChatApi;
import com.uu.gsd.sdk.listener.GsdOnTIMLoginListener;

/**
 * The chat's session with the IM service: the community server names the IM identifier and its
 * signature for the signed-in user, then the IM is signed in with them.
 */
public class ChatManager {

	private static ChatManager instance;

	public static synchronized ChatManager getInstance() {
		if (instance == null) {
			instance = new ChatManager();
		}
		return instance;
	}

	/**
	 * Signs the user in to the IM. When the IM is on already, the listener hears of it at once,
	 * unless relogin asks for a new sign-in.
	 */
	public void login(GsdOnTIMLoginListener listener, boolean relogin) {
		// A non-empty login user means the IM is signed in already. relogin skips this check and
		// fetches a new signature.
		if (!relogin && !TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
			listener.onLoginSuccess();
			return;
		}
		Context context = GsdSdkPlatform.getInstance().getApplicationContext();
		// The server answers through ChatLoginInfoCallback, which then signs the IM in.
		ChatApi.getInstance(context).getChatLoginInfo(new ChatLoginInfoCallback(listener));
	}

	public void logout(Context context) {
		TIMManager.getInstance().logout();
	}
}
