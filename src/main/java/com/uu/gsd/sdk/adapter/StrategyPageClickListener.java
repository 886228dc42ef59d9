package com.uu.gsd.sdk.adapter;

import android.view.View;

/**
 * A guide's row or a category's tab: opens its H5 page.
 */
final class StrategyPageClickListener implements View.OnClickListener {
	private StrategyListAdapter adapter;
	private String url;
	private String title;

	/**
	 * The row or tab's url and title are fixed here, when it is bound, and every click opens
	 * those.
	 */
	StrategyPageClickListener(StrategyListAdapter adapter, String url, String title) {
		this.adapter = adapter;
		this.url = url;
		this.title = title;
	}

	@Override
	public final void onClick(View v) {
		adapter.openPage(url, title);
	}
}
