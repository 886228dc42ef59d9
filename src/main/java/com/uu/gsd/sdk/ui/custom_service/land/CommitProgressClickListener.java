package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

/**
 * Leaves the success page for the progress of the question just submitted.
 */
final class CommitProgressClickListener implements View.OnClickListener {

	private GsdLandCommitSuccessFragment fragment;

	CommitProgressClickListener(GsdLandCommitSuccessFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.goBack();
		// -1 means the detail wasn't opened from a list row. "bundle_param" is the bug id that
		// newInstance stored.
		fragment.showFragment(GsdLandMyQDetailFragment.newInstance(fragment.getArguments().getString("bundle_param"), -1));
	}
}
