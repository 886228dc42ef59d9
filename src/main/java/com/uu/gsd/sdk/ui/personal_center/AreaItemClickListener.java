/*
 * Closes the area popup and sends the tapped row as the profile's "area" value through the
 * editor's updateProfile.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;
import android.widget.AdapterView;

/** An area picked in the area popup is sent. */
final class AreaItemClickListener implements AdapterView.OnItemClickListener {
	private ModifyProfileFragment fragment;

	AreaItemClickListener(ModifyProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.areaPopup.dismiss();
		// The row's toString is the area name itself, because the popup's adapter holds the plain
		// gsd_profile_areas strings.
		fragment.updateProfile(ProfileUpdateCallback.value("area",
				parent.getItemAtPosition(position).toString()));
	}
}
