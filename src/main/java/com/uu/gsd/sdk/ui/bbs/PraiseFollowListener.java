/*
 * Turns a tap on a row of the praise list into a follow or unfollow request for that row's user.
 * The direction is fixed when the listener is built, and a FollowResultListener given that same
 * user handles the answer.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.client.ApiClient;
import com.uu.gsd.sdk.data.PraiseUser;

/** A follow button of the praise list: follows the user, or stops following. */
final class PraiseFollowListener implements AdapterView.OnItemClickListener {
	private GsdTopicDetailFragment fragment;
	private boolean follow;

	PraiseFollowListener(GsdTopicDetailFragment f, boolean follow) {
		this.fragment = f;
		this.follow = follow;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position is used directly as an index into mPraises.
		PraiseUser user = fragment.mPraises.get(position);
		FollowResultListener result = new FollowResultListener(fragment, fragment.context, user);
		if (follow) {
			ApiClient.getInstance(fragment.context).addAttention(fragment, user.uid, result);
		} else {
			ApiClient.getInstance(fragment.context).cancelAttention(fragment, user.uid, result);
		}
	}
}
