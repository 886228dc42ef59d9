package com.uu.gsd.sdk.adapter;

import android.view.View;
import android.widget.AdapterView;

/** A tap on a portrait banner page, reported as the landscape strip's are, goes to the page listener. */
final class BannerItemClickListener implements AdapterView.OnItemClickListener {
	private HomePageAdapter.BannerHolder holder;

	BannerItemClickListener(HomePageAdapter.BannerHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Action 76 is reported even when no page listener is set.
		ActionReporter.ViewHolder.report(76, null);
		// The listener is read at tap time, so one set after the banner was built still applies.
		if (null != holder.homePageAdapter.listener) {
			holder.homePageAdapter.listener.onVideoTopPageItemClickListener(position);
		}
	}
}
