/*
 * Back button of a fragment's title bar. It works for any BaseFragment page and calls its goBack
 * when tapped.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

import com.uu.gsd.sdk.BaseFragment;

/** The title bar's back: leaves the page. */
final class BackClickListener implements View.OnClickListener {

	private BaseFragment fragment;

	BackClickListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.goBack();
	}
}
