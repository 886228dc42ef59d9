package com.uu.gsd.sdk.listener;

/** What the video tab's rows ask their host to open. */
public interface GsdHomePageAdapterListener {

	void onVideoTopPageItemClickListener(int position);

	void onVideoLiveItemClickListener(int position);

	void onVideoStaticItemClickListener(int position);

	void onVideoLiveMoreListener();

	/**
	 * hot is true for the hot sort, false otherwise.
	 */
	void onVideoSortListener(boolean hot);
}
