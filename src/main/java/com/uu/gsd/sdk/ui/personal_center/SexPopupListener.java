package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

/** A choice of the sex popup (the view's tag: "1" male, "2" female) is sent; cancel only closes. */
final class SexPopupListener implements View.OnClickListener {
	private ModifyProfileFragment fragment;

	SexPopupListener(ModifyProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Closes first on every button; the untagged cancel sends nothing.
		fragment.sexPopup.dismiss();
		if (v.getTag() != null) {
			// The tag goes as the sex value, e.g. "2".
			fragment.updateProfile(ProfileUpdateCallback.value("sex", v.getTag().toString()));
		}
	}
}
