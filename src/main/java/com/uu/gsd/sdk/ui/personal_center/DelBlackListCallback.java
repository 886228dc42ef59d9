package com.uu.gsd.sdk.ui.personal_center;

/** The IM's answer to unblocking the page's player: the popup then offers to block again. */
final class DelBlackListCallback extends AddBlackListCallback {

	DelBlackListCallback(GsdOthersCenterListViewFragment fragment) {
		// false: once unblocking succeeds, the player counts as not blocked.
		super(fragment, false);
	}
}
