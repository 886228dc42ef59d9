package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.BaseFragment;

/**
 * A page's back button: the page is left.
 */
final class BackClickListener implements View.OnClickListener {
	private BaseFragment fragment;

	BackClickListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// This works for any BaseFragment. It only pops; nothing is saved.
		fragment.popFragment();
	}
}
