/*
 * Loads more rows for the follows or fans list when its footer asks for them.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.view.RefreshGridView;

/** The list's footer: loads the next page. */
final class OtherFooterLoadListener implements RefreshGridView.OnRefreshListener {
	private GsdOtherAttentionAndFunsFragment fragment;

	OtherFooterLoadListener(GsdOtherAttentionAndFunsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		// The shared counter is raised before the load and stays raised, so each footer load asks
		// for the page after the last one.
		fragment.page++;
		fragment.loadAttentions(fragment.page);
	}
}
