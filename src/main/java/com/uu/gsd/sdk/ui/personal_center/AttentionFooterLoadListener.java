package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.view.RefreshGridView;

/** The list's footer: the next page of follows (type 0) or fans (type 1). */
final class AttentionFooterLoadListener implements RefreshGridView.OnRefreshListener {
	private GsdAttentionAndFunsFragment fragment;

	AttentionFooterLoadListener(GsdAttentionAndFunsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		// The page is advanced before the load and kept for the next footer pull. Any type other
		// than 0 loads fans.
		fragment.page++;
		if (fragment.type == 0) {
			fragment.loadAttentions(fragment.page);
		} else {
			fragment.loadFuns(fragment.page);
		}
	}
}
