/*
 * Handles taps on the video intro's follow button. It reads the adapter's attention flag at click
 * time, reports code 88 or 87 through ActionReporter.ViewHolder.report, then calls
 * onRemoveAttention or onAddAttention.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class  AttentionClickListener implements View.OnClickListener {
	
	private VideoDetailAdapter.VideoIntroHolder holder;
	
	AttentionClickListener(VideoDetailAdapter.VideoIntroHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (holder.adapter.listener != null ) {
			if (holder.adapter.videoInfo.isAttention) {
				ActionReporter.ViewHolder.report(88, null);
				holder.adapter.listener.onRemoveAttention();
			} else {
				ActionReporter.ViewHolder.report(87, null);
				holder.adapter.listener.onAddAttention();
			}
		}
	}
}
