/*
 * Checks, under Robolectric, how the refresh list and grid call their two listeners: refresh after
 * a long pull, load-more once per page at the end, and nothing after the last-page mark or during
 * a refresh. Both listeners append their names to one shared log, so comparing its string checks
 * order and count together. Helpers feed synthetic touches or scrolls and then idle the main
 * looper so that posted work has run before each assertion.
 */
package com.uu.gsd.sdk.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.uu.gsd.sdk.MR;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The pull-to-refresh and load-more rules that the SDK's lists rest on. */
@RunWith(RobolectricTestRunner.class)
public class RefreshListViewTest {

	private Activity mActivity;
	private RefreshListView mList;
	private ArrayAdapter<String> mAdapter;
	/**
	 * Shared by both listeners, so "[refresh, more]" means the refresh came first.
	 */
	private List<String> mCalls = new ArrayList<String>();

	@Before
	public void setUp() {
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		mList = new RefreshListView(mActivity);
		mActivity.setContentView(mList);
		mAdapter = new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1);
		mList.setAdapter(mAdapter);
		mList.setOnRefreshListener(new CountingListener(mCalls, "refresh"));
		mList.setOnFooterLoadListener(new CountingListener(mCalls, "more"));
		// Forty rows make the list taller than the screen, so scrolling has a real end to reach.
		addRows(40);
	}

	private void addRows(int n) {
		for (int i = 0; i < n; i++) {
			// Labels count on from the current size, so rows added later stay distinct.
			mAdapter.add("row " + mAdapter.getCount());
		}
		// Idling lets the adapter change lay out before the next scroll reads positions.
		ShadowLooper.idleMainLooper();
	}

	private void scrollToEnd() {
		scrollToEnd(mList);
	}

	private static void scrollToEnd(AbsListView view) {
		// At most 50 steps of 300 pixels, stopping once the last row is visible, so a list that
		// cannot move still ends the loop.
		for (int i = 0; i < 50 && view.getLastVisiblePosition() < view.getCount() - 1; i++) {
			view.scrollListBy(300);
			ShadowLooper.idleMainLooper();
		}
	}

	@Test
	public void footerAsksOncePerPageUntilTheLastPage() {
		assertEquals("[]", mCalls.toString());
		scrollToEnd();
		// A second scroll while already at the end must not ask again, hence one "more".
		scrollToEnd();
		assertEquals("[more]", mCalls.toString());
		assertEquals("Loading…", footerText());

		// A page that failed is not asked again until the list changes or moves.
		mList.finishLoad();
		scrollToEnd();
		assertEquals("[more]", mCalls.toString());
		addRows(20);
		scrollToEnd();
		assertEquals("[more, more]", mCalls.toString());

		mList.setLoadLastPage();
		// Returning to the top makes the next scroll a fresh move to the end, which must still not
		// ask.
		mList.setSelection(0);
		ShadowLooper.idleMainLooper();
		scrollToEnd();
		assertEquals("[more, more]", mCalls.toString());
		assertEquals("No more", footerText());
	}

	@Test
	public void pullPastThresholdRefreshesAndShortPullDoesNot() {
		pull(20);
		assertEquals("[]", mCalls.toString());
		pull(400);
		assertEquals("[refresh]", mCalls.toString());
		// While refreshing, the footer asks for nothing and another pull does nothing.
		scrollToEnd();
		mList.setSelection(0);
		ShadowLooper.idleMainLooper();
		pull(400);
		assertEquals("[refresh]", mCalls.toString());
		mList.stopRefresh();
		// A collapsed bar shows as a zero height on the first child's text view.
		assertEquals(0, barText(0).getLayoutParams().height);
		pull(400);
		assertEquals("[refresh, refresh]", mCalls.toString());
	}

	@Test
	public void aRefreshLiftsTheLastPageMark() {
		mList.setLoadLastPage();
		pull(400);
		mList.stopRefresh();
		scrollToEnd();
		assertEquals("[refresh, more]", mCalls.toString());
	}

	@Test
	public void gridPullsAndLoadsUnderTheSameRules() {
		// The grid shares mAdapter, so the later addRows also grows the grid.
		RefreshGridView grid = new RefreshGridView(mActivity);
		grid.setNumColumns(2);
		grid.setAdapter(mAdapter);
		grid.setOnRefreshListener(new CountingListener(mCalls, "refresh"));
		grid.setOnFooterLoadListener(new CountingListener(mCalls, "more"));
		mActivity.setContentView(grid);
		ShadowLooper.idleMainLooper();
		pull(grid, 400);
		assertEquals("[refresh]", mCalls.toString());
		grid.stopRefresh();
		scrollToEnd(grid);
		assertEquals("[refresh, more]", mCalls.toString());
		grid.setLoadLastPage();
		// Rows added after the last-page mark must not bring another ask.
		addRows(20);
		scrollToEnd(grid);
		assertEquals("[refresh, more]", mCalls.toString());
	}

	private void pull(float distance) {
		pull(mList, distance);
	}

	private static void pull(View view, float distance) {
		long t = SystemClock.uptimeMillis();
		float x = 50, y = 100;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten equal steps; for 400 the finger moves 140, 180 and so on up to 500, while a pull
			// of 20 moves only 2 pixels a step.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + distance * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + distance, 0));
		ShadowLooper.idleMainLooper();
	}

	private TextView barText(int child) {
		// Finds the text view by its id name inside the given child row.
		return (TextView) MR.getViewByIdName(mList.getContext(), mList.getChildAt(child), "gsd_refresh_text");
	}

	/** The footer row, the last one in view once the list is at its end. */
	private String footerText() {
		// The last child in view, at the end of the list.
		return barText(mList.getChildCount() - 1).getText().toString();
	}

	/**
	 * Serves as both the refresh and the load-more listener, told apart only by the name it logs.
	 */
	static final class CountingListener implements RefreshGridView.OnRefreshListener {
		private List<String> mCalls;
		private String mName;

		CountingListener(List<String> calls, String name) {
			mCalls = calls;
			mName = name;
		}

		@Override
		public void onRefresh() {
			mCalls.add(mName);
		}
	}
}
