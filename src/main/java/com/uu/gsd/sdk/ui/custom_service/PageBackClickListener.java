package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

import com.uu.gsd.sdk.BaseFragment;

/**
 * The title bar's back button of the customer-service pages added here.
 */
final class PageBackClickListener implements View.OnClickListener {

	private BaseFragment fragment;

	PageBackClickListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Shared by several pages; goBack is called on the fragment that was given.
		fragment.goBack();
	}
}
