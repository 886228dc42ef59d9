/*
 * Opens a preview dialog of the viewed player's avatar URL when the card's head is tapped.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.view.PhotoPreviewDialog;

/** The card's head: shows the player's head picture whole. */
final class OnHeadClickListener implements View.OnClickListener {
	private GsdOthersCenterListViewFragment fragment;

	OnHeadClickListener(GsdOthersCenterListViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// If the page holds no user yet, the tap does nothing.
		if (fragment.user != null) {
			new PhotoPreviewDialog(fragment.context, fragment.user.avatarUrl).show();
		}
	}
}
