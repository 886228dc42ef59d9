package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.view.PhotoBrowserDialog;

/** The browser's "more" button on one's own photo: the avatar popup. */
final class PhotoBrowserCallback implements PhotoBrowserDialog.Callback {
	private ModifyProfileFragment fragment;

	PhotoBrowserCallback(ModifyProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPhotoAction(int position) {
		// The position is not used: every photo gets the same avatar popup.
		fragment.showAvatarPopup();
	}
}
