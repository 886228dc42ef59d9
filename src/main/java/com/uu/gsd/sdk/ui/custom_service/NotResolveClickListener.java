/*
 * Passes a tap to the my-questions fragment's showNotResolved, which switches to the in-progress
 * tab.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class NotResolveClickListener implements View.OnClickListener {

	private GsdMyQuestionFragment fragment;

	NotResolveClickListener(GsdMyQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showNotResolved();
	}
}
