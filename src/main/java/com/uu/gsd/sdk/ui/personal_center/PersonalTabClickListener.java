package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

/** The personal tab's own tabs: the profile, or one's topics. */
final class PersonalTabClickListener implements View.OnClickListener {
	private MyProFileFragment fragment;
	private boolean topics;

	PersonalTabClickListener(MyProFileFragment fragment, boolean topics) {
		this.fragment = fragment;
		this.topics = topics;
	}

	@Override
	public void onClick(View v) {
		// true shows one's topics, false the profile; each tab has its own listener.
		fragment.showTopics(topics);
	}
}
