/*
 * A runnable that closes the topic composer page through its closeFragment call.
 */
package com.uu.gsd.sdk.ui.bbs;

final class FinishDetachedRunnable implements Runnable {
	private GsdTopicAddFragment fragment;

	FinishDetachedRunnable(GsdTopicAddFragment f) {
		this.fragment = f;
	}

	@Override
	public final void run() {
		fragment.closeFragment();
	}
}
