package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

/** An entry of the personal tab: opens its screen (also run later, as a Runnable). */
final class ProfileEntryClickListener implements View.OnClickListener, Runnable {
	private MyProFileFragment fragment;
	private int entry;

	ProfileEntryClickListener(MyProFileFragment fragment, int entry) {
		this.fragment = fragment;
		this.entry = entry;
	}

	@Override
	public void onClick(View v) {
		fragment.openEntry(entry);
	}

	@Override
	public void run() {
		// Same action as a click, for callers that post it to run later.
		fragment.openEntry(entry);
	}
}
