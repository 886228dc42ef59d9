/*
 * Opens the area popup for the profile editor, building it on the first click and reusing it
 * afterwards; its width matches the editor's root view and each pick goes to
 * AreaItemClickListener.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

/** The area line: the area popup. */
final class AreaClickListener implements View.OnClickListener {
	private ModifyProfileFragment fragment;

	AreaClickListener(ModifyProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.areaPopup == null) {
			fragment.areaPopup = new AreaPopupWindow(fragment.context, fragment.rootView.getWidth(),
					new AreaItemClickListener(fragment));
		}
		// Set before each showing so the popup can take focus.
		fragment.areaPopup.setFocusable(true);
		fragment.showPopup(fragment.areaPopup);
	}
}
