/*
 * Click handler that switches the GsdLandMyQFragment it holds to its not-resolved tab, ignoring
 * the clicked view.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class NotResolvedClickListener implements View.OnClickListener {

	private GsdLandMyQFragment fragment;

	NotResolvedClickListener(GsdLandMyQFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showNotResolvedTab();
	}
}
