package com.uu.gsd.sdk.view;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.AbsListView;

import com.uu.gsd.sdk.MR;

/**
 * The pull-to-refresh and load-more rules that RefreshListView and RefreshGridView share.
 * A pull down from the top past the threshold, then released, calls the refresh listener once;
 * the last row coming into view calls the footer listener once. Either stays in progress until
 * the owner's stopRefresh() or finishLoad() (the callers end a page with either name, whichever
 * way it was asked for). While page 1 is on its way (a pull, or the owner's setLoadFirstPage())
 * the footer asks nothing; setLoadLastPage() ends load-more until page 1 is asked for again.
 */
final class RefreshController {

	/** What the owning view shows: the header's height and text, and the footer's text. */
	interface Host {
		void showHeader(int height, String text);

		void showFooter(String text);
	}

	/** The header grows by the finger's move divided by this. */
	private static final float PULL_RATIO = 1.8f;

	private AbsListView mView;
	private Host mHost;
	private Context mContext;
	private int mThreshold;
	private int mHeaderHeight;
	/**
	 * -1 means no down position is known.
	 */
	private float mLastY = -1;
	private boolean mPulled;
	/** The last row and row count for which the footer listener was last asked. */
	private int mAskedLast = -1;
	private int mAskedTotal = -1;
	boolean mRefreshing;
	boolean mLoading;
	boolean mLastPage;
	RefreshGridView.OnRefreshListener mRefreshListener;
	RefreshGridView.OnRefreshListener mFooterListener;

	RefreshController(AbsListView view, Host host) {
		mView = view;
		mHost = host;
		mContext = view.getContext();
		// 60dp: 120px at density 2. A refresh in progress holds the header at this height.
		mThreshold = (int) (60 * mContext.getResources().getDisplayMetrics().density + 0.5f);
	}

	int getThreshold() {
		return mThreshold;
	}

	private boolean isAtTop() {
		// The header's height is allowed for because the grid adds it to the top padding, which
		// pushes the first row down.
		return mView.getFirstVisiblePosition() == 0
				&& (mView.getChildCount() == 0 || mView.getChildAt(0).getTop() >= mView.getPaddingTop() - mHeaderHeight);
	}

	/**
	 * Follows a pull at the top of the list. Returns true when the move went to the header rather
	 * than to the list; a release after a pull reaches the list as a cancel, not as a tap.
	 */
	boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPulled = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float y = ev.getRawY();
			// With no down seen, the first move only sets the origin.
			float dy = mLastY < 0 ? 0 : y - mLastY;
			mLastY = y;
			// Only a downward move opens the header; once it is open, upward moves shrink it.
			if (mRefreshListener != null && !mRefreshing && isAtTop() && (mHeaderHeight > 0 || dy > 0)) {
				mPulled = true;
				// A 90px move adds 50px; reaching 120px takes a 216px pull.
				setHeaderHeight(mHeaderHeight + dy / PULL_RATIO);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (mPulled) {
				mPulled = false;
				// A cancel never refreshes, however far the pull went.
				if (ev.getActionMasked() == MotionEvent.ACTION_UP && mHeaderHeight >= mThreshold) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
				// The release reaches the list as a cancel, so it is not taken as a tap on a row.
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			break;
		}
		return false;
	}

	private void startRefresh() {
		// Set before the listener runs, so load-more waits for page 1 even if the listener answers
		// at once.
		setFirstPage();
		setHeaderHeight(mThreshold);
		mRefreshListener.onRefresh();
	}

	/** Page 1 is asked for: the footer waits until it answers, and later pages may follow it. */
	void setFirstPage() {
		mRefreshing = true;
		mLastPage = false;
		// Cleared so the same rows may ask for page 2 after page 1 comes.
		mAskedLast = -1;
		showFooter();
	}

	private void setHeaderHeight(float height) {
		// Never below 0, so upward moves only fold the header.
		mHeaderHeight = Math.max(0, (int) height);
		String name;
		if (mRefreshing) {
			name = "gsd_refresh_refreshing";
		} else if (mHeaderHeight >= mThreshold) {
			name = "gsd_refresh_release";
		} else {
			name = "gsd_refresh_pull";
		}
		mHost.showHeader(mHeaderHeight, MR.getStringByName(mContext, name));
	}

	/**
	 * Called whenever the list scrolls or lays out its rows. When the last row is in view and the
	 * list holds items, the footer listener is asked for the next page, unless a load or refresh
	 * is under way, the last page came, or the same rows already asked (a failed page is not
	 * asked again until the list moves or changes).
	 */
	void onScroll(int lastVisible, int total, int items) {
		// Moving off the last row clears the memory, so coming back asks again.
		if (lastVisible < total - 1) {
			mAskedLast = -1;
			return;
		}
		// items is 0 when only header or footer rows are there.
		if (mFooterListener == null || mLoading || mLastPage || mRefreshing || items == 0
				|| (lastVisible == mAskedLast && total == mAskedTotal)) {
			return;
		}
		// Recorded before the listener runs, so a scroll it causes does not ask twice.
		mAskedLast = lastVisible;
		mAskedTotal = total;
		mLoading = true;
		showFooter();
		mFooterListener.onRefresh();
	}

	/** Ends a refresh or a footer load: the header folds away and the footer waits again. */
	void stop() {
		// The last page flag is kept; only setFirstPage clears it.
		mRefreshing = false;
		mLoading = false;
		setHeaderHeight(0);
		showFooter();
	}

	void setLastPage() {
		mLastPage = true;
		// Ends any load in progress, so the footer shows "no more" instead.
		mLoading = false;
		showFooter();
	}

	void showFooter() {
		String name;
		if (mLastPage) {
			name = "gsd_refresh_no_more";
		} else if (mLoading) {
			name = "gsd_refresh_loading";
		} else {
			name = "gsd_refresh_more";
		}
		mHost.showFooter(MR.getStringByName(mContext, name));
	}
}
