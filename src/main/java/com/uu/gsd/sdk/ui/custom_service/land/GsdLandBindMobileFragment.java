package com.uu.gsd.sdk.ui.custom_service.land;

import android.os.Bundle;

import com.uu.gsd.sdk.ui.clubcard.GsdBoundMobileFragment;

/**
 * Binding a phone in landscape: the portrait bind page (number, code, confirm), whose back button
 * pops the activity's newest page.
 */
public class GsdLandBindMobileFragment extends GsdBoundMobileFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Set after super so the view exists and this listener replaces any earlier one.
		findView("backbtn").setOnClickListener(new BindMobileBackClickListener(this));
	}
}
