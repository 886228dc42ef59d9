/*
 * Turns pages by posting itself as a Runnable on the view's message queue: startAutoScroll sets
 * the flag and schedules the first tick, each run schedules the next, detaching cancels pending
 * ticks, and attaching resumes them while the flag is set.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** A pager that turns to the next page (the first after the last) at a fixed interval while shown. */
public class AutoScrollViewPager extends ViewPager implements Runnable {

	private long mInterval = 3000L;
	private boolean mAutoScroll;

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		mInterval = interval;
	}

	public void startAutoScroll() {
		mAutoScroll = true;
		// Removing first keeps repeated calls from stacking several ticks, which would turn pages
		// faster than the interval.
		removeCallbacks(this);
		postDelayed(this, mInterval);
	}

	@Override
	public void run() {
		// With one page or none there is nothing to turn to, but the ticks keep being scheduled.
		if (mAutoScroll && getAdapter() != null && getAdapter().getCount() > 1) {
			setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
		}
		if (mAutoScroll) {
			postDelayed(this, mInterval);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(this);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mAutoScroll) {
			startAutoScroll();
		}
	}
}
