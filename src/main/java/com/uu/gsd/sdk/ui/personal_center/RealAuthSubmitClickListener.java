/*
 * Click handler that sends any tap to GsdRealAuthFragment.submit for the fragment it holds; the
 * view is ignored.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

final class RealAuthSubmitClickListener implements View.OnClickListener {
	private GsdRealAuthFragment fragment;

	RealAuthSubmitClickListener(GsdRealAuthFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		GsdRealAuthFragment.submit(fragment);
	}
}
