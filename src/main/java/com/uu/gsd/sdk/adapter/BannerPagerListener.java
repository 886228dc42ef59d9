/*
 * Each time the pager settles on a page, sets that page on the holder's dot indicator and redraws
 * it; scrolling progress is ignored.
 */
package com.uu.gsd.sdk.adapter;

import android.support.v4.view.ViewPager;

/** Moves the banner's dots with the page shown. */
public final class BannerPagerListener implements ViewPager.OnPageChangeListener {
	private HomePageAdapter.BannerHolder holder;

	BannerPagerListener(HomePageAdapter.BannerHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onPageSelected(int position) {
		holder.pageIndicator.setCurrentPage(position);
		// The indicator is redrawn here so the dots show the new page at once.
		holder.pageIndicator.invalidate();
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
