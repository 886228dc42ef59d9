/*
 * Stops the member centre's loading indicator whatever the outcome. On success the page first
 * binds the whole response to its views.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONObject;

/** The member's card and privileges (card/getmemberinfo). */
final class MemberInfoCallback extends OnSimpleJsonRequestListener {
	private MemberCenterFragment fragment;

	MemberInfoCallback(MemberCenterFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onFail(int code, String msg) {
		// On failure the page keeps what it showed; only the spinner is removed.
		fragment.dismissLoading();
	}

	@Override
	public void onSuccess(JSONObject res) {
		fragment.bindMemberInfo(res);
		fragment.dismissLoading();
	}
}
