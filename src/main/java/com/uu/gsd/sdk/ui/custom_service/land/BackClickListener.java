/*
 * Click handler that calls goBack on the GsdLandMyQFragment it holds; the clicked view is not
 * used.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	private GsdLandMyQFragment fragment;

	BackClickListener(GsdLandMyQFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.goBack();
	}
}
