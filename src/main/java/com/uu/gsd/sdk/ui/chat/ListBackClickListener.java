package com.uu.gsd.sdk.ui.chat;

import android.view.View;

import com.uu.gsd.sdk.BaseFragment;

/** The back button of the chat's list screens. */
final class ListBackClickListener implements View.OnClickListener {

	private BaseFragment fragment;

	ListBackClickListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Leaves through the fragment's own goBack, whichever list screen it is.
		fragment.goBack();
	}
}
