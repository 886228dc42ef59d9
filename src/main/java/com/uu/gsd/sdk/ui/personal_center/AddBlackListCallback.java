/*
 * IM callback for changing the blocked state of the viewed player: the one-argument constructor
 * means blocked, and the two-argument one carries the state to show. Either outcome dismisses
 * loading; an error toasts the IM's description, and success passes the state to
 * updateShieldState.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.tencent.TIMValueCallBack;
import com.uu.gsd.sdk.utils.ToastUtil;

import java.util.List;

/** The IM's answer to blocking the page's player: the blacklist popup then offers to unblock. */
class AddBlackListCallback implements TIMValueCallBack<List<String>> {
	private GsdOthersCenterListViewFragment fragment;
	private boolean blocked;

	AddBlackListCallback(GsdOthersCenterListViewFragment fragment) {
		this(fragment, true);
	}

	AddBlackListCallback(GsdOthersCenterListViewFragment fragment, boolean blocked) {
		this.fragment = fragment;
		this.blocked = blocked;
	}

	@Override
	public void onError(int code, String desc) {
		fragment.dismissLoading();
		ToastUtil.ToastShort(fragment.context, desc);
	}

	@Override
	public void onSuccess(List<String> identifiers) {
		fragment.dismissLoading();
		GsdOthersCenterListViewFragment.updateShieldState(fragment, blocked);
	}
}
