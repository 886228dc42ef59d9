package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.client.ApiCallback;
import com.uu.gsd.sdk.utils.ToastUtil;

import org.json.JSONObject;

/**
 * The answer to the new user's avatar and nickname (spacecp/initialUserInfo): data is the user.
 */
final class AddAvatarCallback implements ApiCallback {

	private AddAvatarAndNameActivity activity;

	AddAvatarCallback(AddAvatarAndNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDataFinish(JSONObject result) {
		// Only data is passed on; the rest of the answer is not used.
		activity.onUserInfoSaved(result.optJSONObject("data"));
	}

	@Override
	public final void onError(int code, String msg) {
		// The progress goes and the server's message shows; the screen stays open for another try.
		activity.dismissProcess();
		ToastUtil.ToastShort(activity.mContext, msg);
	}
}
