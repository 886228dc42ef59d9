package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

/**
 * Opens the new-suggestion page, which reloads my suggestions once the suggestion is in.
 */
final class CreateSuggestClickListener implements View.OnClickListener {

	private GsdMySuggestFragment fragment;

	CreateSuggestClickListener(GsdMySuggestFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The list fragment is handed over so the new page can reload its first page after a
		// successful add.
		GsdCreateSuggestFragment createFragment = new GsdCreateSuggestFragment();
		createFragment.listFragment = fragment;
		fragment.showFragment(createFragment);
	}
}
