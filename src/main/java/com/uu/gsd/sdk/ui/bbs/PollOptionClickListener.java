/*
 * Links one poll option's view to the topic page: a tap passes that option, fixed when the
 * listener is built, to the page's vote method.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

import com.uu.gsd.sdk.data.PollOption;

final class PollOptionClickListener implements View.OnClickListener {
	private GsdTopicDetailFragment fragment;
	private PollOption option;

	PollOptionClickListener(GsdTopicDetailFragment f, PollOption option) {
		this.fragment = f;
		this.option = option;
	}

	@Override
	public final void onClick(View v) {
		fragment.vote(option);
	}
}
