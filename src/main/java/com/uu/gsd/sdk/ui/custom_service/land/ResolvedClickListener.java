/*
 * Click handler that holds its fragment and, on any click, has GsdLandMyQFragment switch that
 * fragment to its resolved tab.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class ResolvedClickListener implements View.OnClickListener {

	private GsdLandMyQFragment fragment;

	ResolvedClickListener(GsdLandMyQFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		GsdLandMyQFragment.showResolvedTab(fragment);
	}
}
