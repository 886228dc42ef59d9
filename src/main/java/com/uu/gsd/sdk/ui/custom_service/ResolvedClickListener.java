/*
 * Passes a tap to the my-questions fragment's showResolved, which switches to the answered tab.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class ResolvedClickListener implements View.OnClickListener {

	private GsdMyQuestionFragment fragment;

	ResolvedClickListener(GsdMyQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showResolved();
	}
}
