/*
 * Passes submit taps to the fragment unless a submit is in progress; submit itself sets the flag,
 * and only after its checks pass.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class CreateSuggestSubmitClickListener implements View.OnClickListener {

	private GsdCreateSuggestFragment fragment;

	CreateSuggestSubmitClickListener(GsdCreateSuggestFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!fragment.submitting) {
			fragment.submit();
		}
	}
}
