/*
 * Sends a tap on the success page's back control to the fragment's goBack, which leaves the page.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class CommitSuccessBackClickListener implements View.OnClickListener {

	private GsdCommitSuccessFragment fragment;

	CommitSuccessBackClickListener(GsdCommitSuccessFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.goBack();
	}
}
