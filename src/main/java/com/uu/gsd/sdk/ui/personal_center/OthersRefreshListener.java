/*
 * Pulling the other player's page down fetches that player's info again through the fragment's own
 * loader.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.view.RefreshGridView;

/** Pull to refresh: loads the player again. */
final class OthersRefreshListener implements RefreshGridView.OnRefreshListener {
	private GsdOthersCenterListViewFragment fragment;

	OthersRefreshListener(GsdOthersCenterListViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.loadUserInfo();
	}
}
