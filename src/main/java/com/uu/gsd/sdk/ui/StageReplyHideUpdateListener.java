package com.uu.gsd.sdk.ui;

/** Lowers the screen over the emoji keyboard again as the animation runs from 1 to 0. */
final class StageReplyHideUpdateListener extends StageReplyShowUpdateListener {

	/**
	 * This is the show listener's margin formula; only the animator's values run downward.
	 */
	StageReplyHideUpdateListener(GsdGameStageReplyActivity activity) {
		super(activity);
	}
}
