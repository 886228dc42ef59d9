/*
 * Handles taps on the video author's head in the intro row. It always reports code 91, then passes
 * the video's uid to onUserClick if a listener is set.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class  HeadClickListener implements View.OnClickListener {
	
	private VideoDetailAdapter.VideoIntroHolder holder;
	
	HeadClickListener(VideoDetailAdapter.VideoIntroHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// report the click action
		ActionReporter.ViewHolder.report(91, null);
		if (holder.adapter.listener != null) {
			holder.adapter.listener.onUserClick(holder.adapter.videoInfo.uid);
		}
	}
}
