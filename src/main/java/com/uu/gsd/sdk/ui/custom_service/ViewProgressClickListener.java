package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

/**
 * Leaves the success page for the progress of the question just submitted.
 */
final class ViewProgressClickListener implements View.OnClickListener {

	private GsdCommitSuccessFragment fragment;

	ViewProgressClickListener(GsdCommitSuccessFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The success page is left first, so the detail opens in its place.
		fragment.goBack();
		fragment.showFragment(MyQuestionDetailFragment.newInstance(fragment.param));
	}
}
