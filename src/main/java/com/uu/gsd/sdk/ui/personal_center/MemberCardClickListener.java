/*
 * On a click, shows loading and asks MemberCardClient.sendMember for a card for this member
 * centre; MemberCardSentCallback handles the answer.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.client.MemberCardClient;

/** "Get a member card" (card/sendmember); the card is then shown. */
final class MemberCardClickListener implements View.OnClickListener {
	private MemberCenterFragment fragment;

	MemberCardClickListener(MemberCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showLoading();
		MemberCardClient.getInstance(fragment.context).sendMember(
				new MemberCardSentCallback(fragment, fragment.context));
	}
}
