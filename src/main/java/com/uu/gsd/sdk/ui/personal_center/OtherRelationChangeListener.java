package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.data.AttentionUser;

/** The relation that a row's player page ends with is shown on the row. */
final class OtherRelationChangeListener implements GsdOthersCenterListViewFragment.OnAttentionStateListener {
	private GsdOtherAttentionAndFunsFragment fragment;
	private AttentionUser user;

	OtherRelationChangeListener(GsdOtherAttentionAndFunsFragment fragment, AttentionUser user) {
		this.fragment = fragment;
		this.user = user;
	}

	@Override
	public void onAttentionChanged(int newState) {
		// The user is the row's own object, so the row shows the new relation once redrawn.
		user.relation = newState;
		fragment.adapter.notifyDataSetChanged();
	}
}
