/*
 * Reloads the follows or fans list when it is pulled down.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.view.RefreshGridView;

/** Pull to refresh: loads the first page again. */
final class OtherRefreshListener implements RefreshGridView.OnRefreshListener {
	private GsdOtherAttentionAndFunsFragment fragment;

	OtherRefreshListener(GsdOtherAttentionAndFunsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		// The page to load is whatever resetPage returns when given the current page counter.
		fragment.loadAttentions(GsdOtherAttentionAndFunsFragment.resetPage(fragment, fragment.page));
	}
}
