/*
 * A tap on the empty-list view asks the suggestion fragment to reload its first page.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class NoDataClickListener implements View.OnClickListener {

	private GsdMySuggestFragment fragment;

	NoDataClickListener(GsdMySuggestFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.reloadFirstPage();
	}
}
