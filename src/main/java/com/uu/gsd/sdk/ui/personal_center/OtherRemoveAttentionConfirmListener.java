/*
 * The unfollow dialog's confirm button. It keeps the row's user from the moment the dialog was
 * built and, on tap, asks the fragment to unfollow that user.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.data.AttentionUser;

/** Confirms unfollowing a row's player. */
final class OtherRemoveAttentionConfirmListener implements View.OnClickListener {
	private GsdOtherAttentionAndFunsFragment fragment;
	private AttentionUser user;

	OtherRemoveAttentionConfirmListener(GsdOtherAttentionAndFunsFragment fragment, AttentionUser user) {
		this.fragment = fragment;
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		GsdOtherAttentionAndFunsFragment.cancelAttention(fragment, user);
	}
}
