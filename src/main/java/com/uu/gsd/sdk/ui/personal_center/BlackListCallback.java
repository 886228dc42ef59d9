package com.uu.gsd.sdk.ui.personal_center;

import com.tencent.TIMValueCallBack;
import com.uu.gsd.sdk.utils.LogUtil;

import java.util.List;

/** The IM's blacklist: whether the page's player is on it sets the popup's block/unblock item. */
final class BlackListCallback implements TIMValueCallBack<List<String>> {
	private GsdOthersCenterListViewFragment fragment;

	BlackListCallback(GsdOthersCenterListViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(int code, String desc) {
		// This is only logged; the popup keeps whatever block state it had.
		LogUtil.e("BlackListCallback", "blacklist: " + code + " " + desc);
	}

	@Override
	public void onSuccess(List<String> identifiers) {
		// With no user loaded, the player counts as not blocked.
		GsdOthersCenterListViewFragment.updateShieldState(fragment,
				fragment.user != null && identifiers.contains(fragment.user.imIdentifier));
	}
}
