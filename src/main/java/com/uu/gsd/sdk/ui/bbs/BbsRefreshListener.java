/*
 * Pull to refresh on the forum list reloads the forum's numbers and restarts the topics at page
 * one.
 */
package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.view.RefreshGridView;

final class BbsRefreshListener implements RefreshGridView.OnRefreshListener {
	private GsdBbsFragment fragment;

	BbsRefreshListener(GsdBbsFragment f) {
		this.fragment = f;
	}

	@Override
	public final void onRefresh() {
		fragment.refresh();
	}
}
