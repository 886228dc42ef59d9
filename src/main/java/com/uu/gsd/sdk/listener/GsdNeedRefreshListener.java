package com.uu.gsd.sdk.listener;

/** Told when what a page shows has changed and it should load again. */
public interface GsdNeedRefreshListener {
	/**
	 * No argument: the page reloads everything it shows.
	 */
	void onNeedRefresh();
}
