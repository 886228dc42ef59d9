/*
 * Pull-to-refresh on my suggestions calls the fragment's reloadFirstPage, the same call a tap on
 * the empty view makes.
 */
package com.uu.gsd.sdk.ui.custom_service;

import com.uu.gsd.sdk.view.RefreshGridView;

final class SuggestRefreshListener implements RefreshGridView.OnRefreshListener {

	private GsdMySuggestFragment fragment;

	SuggestRefreshListener(GsdMySuggestFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.reloadFirstPage();
	}
}
