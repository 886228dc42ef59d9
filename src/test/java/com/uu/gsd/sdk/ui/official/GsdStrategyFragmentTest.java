/*
 * Drives the guides fragment inside a test host against the test server and compares what its list
 * shows with what the server answers when asked directly for the same pages. Each test fetches the
 * expected pages through serverPage, which bypasses the fragment, then reads the fragment's rows
 * and category tabs through its own adapter. Page 2 is reached by scrolling to the list's end and
 * calling the load-more listener, and refresh is driven by calling the refresh listener directly.
 * The category test gathers every guide over all pages and checks which of them the category's H5
 * page lists.
 */
package com.uu.gsd.sdk.ui.official;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseScreenTest;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.TestServer;
import com.uu.gsd.sdk.client.ApiRequestSender;
import com.uu.gsd.sdk.ui.GsdWebViewFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** The game guides: the server's first page with its categories, the next pages, a category's page. */
@RunWith(RobolectricTestRunner.class)
public class GsdStrategyFragmentTest {

	private BaseScreenTest.Host mHost;
	private GsdStrategyFragment mFragment;

	@Before
	public void setUp() {
		// Signs in through a separate, unstarted host, so the session exists before the shown
		// host's fragment sends its first request.
		TestServer.signIn(Robolectric.buildActivity(BaseScreenTest.Host.class).get());
		mHost = Robolectric.buildActivity(BaseScreenTest.Host.class).setup().get();
		mFragment = new GsdStrategyFragment();
		mHost.showFragment(mFragment);
		// Blocks until page 1 is in items, so every test starts with the first page loaded.
		TestServer.waitFor(() -> mFragment.items.size() > 0);
	}

	/** The server's answer for the page: data{category, list} for page 1, data[] after. */
	private JSONObject serverPage(int page) {
		TestServer.Answer answer = new TestServer.Answer();
		// Sent outside the fragment, so the answer does not touch its items; await blocks until
		// the server has answered.
		ApiRequestSender.getInstance(mHost).requestPage(page, answer);
		return answer.await().result;
	}

	private static List<String> titles(JSONArray list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < list.length(); i++) {
			titles.add(list.optJSONObject(i).optString("title"));
		}
		return titles;
	}

	/** The titles in the list's rows, as the adapter shows them (after the categories row). */
	private List<String> shownTitles() {
		List<String> titles = new ArrayList<String>();
		// Starts at 1 because adapter position 0 is the categories row that categoryTabs reads; an
		// adapter count of 11 yields the titles at positions 1 to 10.
		for (int i = 1; i < mFragment.adapter.getCount(); i++) {
			View row = mFragment.adapter.getView(i, null, mFragment.listView);
			titles.add(((TextView) MR.getViewByIdName(mHost, row, "gsd_tv_title")).getText().toString());
		}
		return titles;
	}

	private LinearLayout categoryTabs() {
		View row = mFragment.adapter.getView(0, null, mFragment.listView);
		return (LinearLayout) MR.getViewByIdName(mHost, row, "gsd_ll_categories");
	}

	private void scrollToEnd() {
		// Scrolls in 300-pixel steps until the last row is visible, idling the looper each time so
		// the list's scroll handling runs; the cap of 50 steps stops the loop if the end is never
		// reached.
		for (int i = 0; i < 50 && mFragment.listView.getLastVisiblePosition() < mFragment.listView.getCount() - 1; i++) {
			mFragment.listView.scrollListBy(300);
			ShadowLooper.idleMainLooper();
		}
	}

	@Test
	public void listShowsTheFirstPageLoadsTheNextAndRefreshStartsOver() {
		JSONObject first = serverPage(1).optJSONObject("data");
		List<String> page1 = titles(first.optJSONArray("list"));
		assertEquals(page1, shownTitles());
		JSONArray categories = first.optJSONArray("category");
		assertEquals(categories.length(), categoryTabs().getChildCount());
		assertEquals(categories.optJSONObject(0).optString("name"),
				((TextView) categoryTabs().getChildAt(0)).getText().toString());

		// Page 2 comes as a bare data array, not data.list as page 1 does.
		List<String> all = new ArrayList<String>(page1);
		all.addAll(titles(serverPage(2).optJSONArray("data")));
		// Guards against an empty page 2, which would let the wait below pass without any load.
		assertTrue(all.size() > page1.size());
		scrollToEnd();
		TestServer.waitFor(() -> mFragment.items.size() == all.size());
		assertEquals(all, shownTitles());

		// A pull, made at the top of the list, reloads page 1 only; the next footer load asks for page 2 again.
		mFragment.listView.setSelection(0);
		ShadowLooper.idleMainLooper();
		// After the refresh items shrinks back to page 1's size, so the load-more call must ask
		// for page 2 again, not page 3, for the count to reach all.size().
		new StrategyRefreshListener(mFragment).onRefresh();
		TestServer.waitFor(() -> mFragment.items.size() == page1.size());
		new StrategyLoadMoreListener(mFragment).onRefresh();
		TestServer.waitFor(() -> mFragment.items.size() == all.size());
		assertEquals(all, shownTitles());
	}

	@Test
	public void categoryTabOpensThePageOfTheServersGuidesOfThatCategory() throws Exception {
		JSONObject first = serverPage(1).optJSONObject("data");
		JSONObject category = first.optJSONArray("category").optJSONObject(1);
		JSONArray all = first.optJSONArray("list");
		// Keeps fetching while every page so far was full: with 10 per page, 10 guides lead to
		// page 2, and 20 after it to page 3; a short page ends the loop.
		for (int page = 2; all.length() == (page - 1) * 10; page++) {
			JSONArray list = serverPage(page).optJSONArray("data");
			for (int i = 0; i < list.length(); i++) {
				all.put(list.optJSONObject(i));
			}
		}
		// The list view's children include its header, so the categories row is child 1 here,
		// while it is position 0 of the fragment's adapter.
		LinearLayout tabs = (LinearLayout) MR.getViewByIdName(mHost, mFragment.listView.getChildAt(1), "gsd_ll_categories");
		tabs.getChildAt(1).performClick();
		ShadowLooper.idleMainLooper();
		Fragment top = mHost.getFragmentManager().findFragmentById(MR.getIdByIdName(mHost, "container"));
		assertTrue(top instanceof GsdWebViewFragment);
		WebView web = (WebView) MR.getViewByIdName(mHost, top.getView(), "wv_content");
		assertEquals(category.optString("url"), shadowOf(web).getLastLoadedUrl());
		String html = read(category.optString("url"));
		int listed = 0;
		for (int i = 0; i < all.length(); i++) {
			JSONObject guide = all.optJSONObject(i);
			boolean inCategory = guide.optString("cid").equals(category.optString("id"));
			// Each guide must be in the page's HTML exactly when its cid equals the category's id;
			// its title is the failure message, so a failure names the guide.
			assertEquals(guide.optString("title"), inCategory, html.contains(guide.optString("title")));
			listed += inCategory ? 1 : 0;
		}
		// Ensures the category holds at least one guide, so the check above is not passed by
		// absence alone.
		assertTrue(listed > 0);
	}

	private static String read(String url) throws Exception {
		try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// stream as one token; both resources close afterwards.
			return s.useDelimiter("\\A").next();
		}
	}
}
