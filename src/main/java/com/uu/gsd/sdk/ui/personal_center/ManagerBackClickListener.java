package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.BaseFragment;

/**
 * A page's back button: the page is left.
 */
final class ManagerBackClickListener implements View.OnClickListener {
	private BaseFragment fragment;

	ManagerBackClickListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.popFragment();
	}
}
