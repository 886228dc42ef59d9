package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

/** The answer to unfollowing the page's player; it is read as the answer to following. */
final class OthersCancelAttentionCallback extends OthersAddAttentionCallback {

	/**
	 * Adds nothing of its own: the follow callback's handling applies to unfollowing unchanged.
	 */
	OthersCancelAttentionCallback(GsdOthersCenterListViewFragment fragment, Context context) {
		super(fragment, context);
	}
}
