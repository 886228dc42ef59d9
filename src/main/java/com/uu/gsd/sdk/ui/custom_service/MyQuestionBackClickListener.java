/*
 * Passes a tap on the my-questions page's back control to that fragment's goBack.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class MyQuestionBackClickListener implements View.OnClickListener {

	private GsdMyQuestionFragment fragment;

	MyQuestionBackClickListener(GsdMyQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.goBack();
	}
}
