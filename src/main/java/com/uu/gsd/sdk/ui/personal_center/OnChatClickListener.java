package com.uu.gsd.sdk.ui.personal_center;

/** The card's chat button: as the page's chat button. */
final class OnChatClickListener extends ChatClickListener {

	OnChatClickListener(GsdOthersCenterListViewFragment fragment) {
		super(fragment);
	}
}
