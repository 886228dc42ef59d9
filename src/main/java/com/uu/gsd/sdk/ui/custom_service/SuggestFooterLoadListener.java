/*
 * Footer loading for my suggestions. The pre-increment raises pageIndex before the request. For
 * example, a second page sets it to 2, which MySuggestCallback then compares with total_page.
 */
package com.uu.gsd.sdk.ui.custom_service;

import com.uu.gsd.sdk.view.RefreshGridView;

final class SuggestFooterLoadListener implements RefreshGridView.OnRefreshListener {

	private GsdMySuggestFragment fragment;

	SuggestFooterLoadListener(GsdMySuggestFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.loadSuggestions(++fragment.pageIndex);
	}
}
