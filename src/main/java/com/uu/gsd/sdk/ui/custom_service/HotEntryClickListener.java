/*
 * Hands every tapped entry view to openEntry, which chooses the page by the view's resource name.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class HotEntryClickListener implements View.OnClickListener {

	private HotQuestionFragment fragment;

	HotEntryClickListener(HotQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.openEntry(v);
	}
}
