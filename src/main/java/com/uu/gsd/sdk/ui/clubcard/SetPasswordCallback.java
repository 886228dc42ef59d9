package com.uu.gsd.sdk.ui.clubcard;

import com.pubsky.android.PubSky;

/**
 * The sign-in SDK's answer to setting the first password; the result is shown through the
 * fragment's handler.
 */
final class SetPasswordCallback implements PubSky.IdskyCallback {
	private GsdModifyPassFragment fragment;

	SetPasswordCallback(GsdModifyPassFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Only msg decides the outcome, with an empty one meaning success; the code is not looked at.
	 */
	@Override
	public void onReslut(int code, String msg) {
		fragment.dismissLoading();
		fragment.handler.post(new SetPasswordResultToast(fragment, msg));
	}
}
