package com.uu.gsd.sdk.listener;

/**
 * The result of signing in to the chat (IM) service.
 */
public interface GsdOnTIMLoginListener {

	void onLoginSuccess();

	/**
	 * code and msg are the chat service's failure code and text.
	 */
	void onLoginFailed(int code, String msg);
}
