/*
 * Answers sendMember. On failure it only hides loading. On success it hides the get-card view and
 * requests getMemberInfo, whose answer goes to MemberInfoCallback.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;
import android.view.View;

import com.uu.gsd.sdk.client.MemberCardClient;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONObject;

/** The card is given: the get-card entry goes, and the member's card and privileges load. */
final class MemberCardSentCallback extends OnSimpleJsonRequestListener {
	private MemberCenterFragment fragment;

	MemberCardSentCallback(MemberCenterFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onFail(int code, String msg) {
		fragment.dismissLoading();
	}

	@Override
	public void onSuccess(JSONObject res) {
		// INVISIBLE rather than GONE, so the view still keeps its space in the layout.
		fragment.getCardView.setVisibility(View.INVISIBLE);
		// The card and privileges are fetched in a second request once the card has been given.
		MemberCardClient.getInstance(fragment.context).getMemberInfo(
				new MemberInfoCallback(fragment, fragment.context));
	}
}
