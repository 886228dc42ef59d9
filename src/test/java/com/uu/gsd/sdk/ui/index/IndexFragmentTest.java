package com.uu.gsd.sdk.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.tencent.TIMManager;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.TestServer;
import com.uu.gsd.sdk.client.AccountClient;
import com.uu.gsd.sdk.client.ApiRequestSender;
import com.uu.gsd.sdk.client.ForumApi;
import com.uu.gsd.sdk.client.RequestQueueProvider;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;
import com.uu.gsd.sdk.ui.GsdWebViewFragment;
import com.uu.gsd.sdk.util.ApiUrls;
import com.uu.gsd.server.Store;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** The main screen's index tab: the game guides, a guide's H5 page, the info bar's figures, the day's sign-in. */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {

	@Test
	public void indexTabShowsTheGuidesOpensAGuidesPageAndTheInfoBarShowsTheServersFigures() {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// Signed in before, so the online count that the tab asks for holds this player.
		TestServer.signIn(game);
		// With false, the platform opens the full main screen, which has the index tab.
		GsdSdkPlatform.getInstance().startBbsSdkMain(game, false);
		GsdSdkMainActivity main = Robolectric.buildActivity(GsdSdkMainActivity.class,
				shadowOf(game).getNextStartedActivity()).setup().get();
		IndexFragment index = (IndexFragment) main.getFragmentByIndex(GsdSdkMainActivity.TAB_INDEX);
		ListView list = (ListView) MR.getViewByIdName(main, index.getView(), "gsd_lv");
		// Rows: the pull header, the categories, then the guides.
		TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);

		TestServer.Answer first = new TestServer.Answer();
		// The tab's own first-page call, so the expected title comes from the server's answer, not
		// from fixed text.
		ApiRequestSender.getInstance(main).requestFirstPage(first);
		JSONObject guide = first.await().data.optJSONArray("list").optJSONObject(0);
		ShadowLooper.idleMainLooper();
		// The pull header and the categories come first, so child 2 is the first guide.
		View row = list.getChildAt(2);
		assertEquals(guide.optString("title"),
				((TextView) MR.getViewByIdName(main, row, "gsd_tv_title")).getText().toString());

		TestServer.waitFor(() -> main.findViewById(MR.getIdByIdName(main, "layout_info")).isShown());
		TextView online = (TextView) main.findViewById(MR.getIdByIdName(main, "tv_online"));
		assertEquals(String.format("Online: %d", Store.onlineCount()), online.getText().toString());

		row.performClick();
		ShadowLooper.idleMainLooper();
		// The guide page takes the container, and the index tab is only hidden; back must show
		// that same instance again.
		Fragment top = main.getFragmentManager().findFragmentById(MR.getIdByIdName(main, "container"));
		assertTrue(top instanceof GsdWebViewFragment);
		assertTrue(index.isHidden());
		WebView web = (WebView) MR.getViewByIdName(main, top.getView(), "wv_content");
		assertEquals(guide.optString("url"), shadowOf(web).getLastLoadedUrl());
		assertEquals(guide.optString("title"),
				((TextView) MR.getViewByIdName(main, top.getView(), "title_bar_title")).getText().toString());

		// Back returns to the index tab's guides.
		top.getFragmentManager().popBackStack();
		ShadowLooper.idleMainLooper();
		assertSame(index, main.getFragmentByIndex(GsdSdkMainActivity.TAB_INDEX));
		assertTrue(index.getView().isShown());
	}

	/** The sign task's call (space/tasklist or drawtask) of the signed-in player, as the tasks screen makes it. */
	private static TestServer.Answer signTask(Activity activity, String a) {
		// The key "request_rul" is spelled as the API reads it.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("request_rul", ApiUrls.BASE_URL);
		params.put("m", "space");
		params.put("a", a);
		params.put("id", "1");
		TestServer.Answer answer = new TestServer.Answer();
		ForumApi.getInstance(activity).requestRaw(params, answer);
		return answer;
	}

	private static String text(View root, String tag) {
		return ((TextView) root.findViewWithTag(tag)).getText().toString();
	}

	@Test
	public void enteringTheCommunitySignsInOnceADayWithTheRewardToast() throws Exception {
		// A new device: the account client (a singleton) no longer reads the account that an
		// earlier test's device kept, so the server makes a new guest who has not signed in today.
		// The other tests' device comes back at the end, and the new guest leaves the IM.
		Field client = AccountClient.class.getDeclaredField("instance");
		client.setAccessible(true);
		Object device = client.get(null);
		client.set(null, null);
		try {
			signInOnceADay();
		} finally {
			client.set(null, device);
			TIMManager.getInstance().logout();
		}
	}

	private void signInOnceADay() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		TestServer.signIn(game);
		// Before the day's sign-in the sign task is not done (status 2) and cannot be claimed.
		assertEquals(2, signTask(game, "tasklist").await().result.getJSONArray("data").getJSONObject(0).getInt("status"));
		// Before the sign-in, claiming the task answers 400.
		assertEquals(400, signTask(game, "drawtask").awaitError().code);

		GsdSdkPlatform.getInstance().startBbsSdkMain(game, false);
		ActivityController<GsdSdkMainActivity> first = Robolectric.buildActivity(GsdSdkMainActivity.class,
				shadowOf(game).getNextStartedActivity()).setup();
		// Exactly one toast: the reward for the sign-in made on entering.
		TestServer.waitFor(() -> ShadowToast.shownToastCount() == 1);
		View toast = ShadowToast.getLatestToast().getView();
		assertEquals("Signed in", text(toast, "gsd_tv_is_ok"));
		assertEquals("+5 growth", text(toast, "gsd_tv_get_num_growth"));
		assertEquals("+5 points", text(toast, "gsd_tv_num_point"));

		GsdSdkMainActivity main = first.get();
		main.findViewById(MR.getIdByIdName(main, "iv_personal")).performClick();
		ShadowLooper.idleMainLooper();
		main.getPersonalFregment().findView("gsd_ll_point_log").performClick();
		ShadowLooper.idleMainLooper();
		// The point log is the first page pushed, so its tag is "gsd_page_0".
		Fragment log = main.mFragmentManager.findFragmentByTag("gsd_page_0");
		ListView list = (ListView) MR.getViewByIdName(main, log.getView(), "listview");
		// There are more rows than headers and footers once a log entry has arrived.
		TestServer.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("Daily sign-in", ((TextView) MR.getViewByIdName(main, row, "tv_name")).getText().toString());
		assertEquals("+5", ((TextView) MR.getViewByIdName(main, row, "tv_point")).getText().toString());
		// Claiming now succeeds, whereas before the sign-in it answered 400.
		signTask(main, "drawtask").await();

		// Reopened the same day: the sign-in answers that it is done already, and no toast shows.
		main.findViewById(MR.getIdByIdName(main, "gsd_close_dialog")).performClick();
		// The first screen is gone, so only the reopened one makes requests from here on.
		first.destroy();
		AtomicInteger signIns = new AtomicInteger();
		RequestQueue.RequestFinishedListener<Object> listener = r -> {
			try {
				// Counts a body only when a=sign is a whole parameter. "m=space&a=sign" counts;
				// "a=signx" and "ba=sign" do not.
				if (r.getBody() != null && new String(r.getBody(), "UTF-8").matches("(.*&)?a=sign(&.*)?")) {
					signIns.incrementAndGet();
				}
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		};
		RequestQueue queue = RequestQueueProvider.getInstance(game).getRequestQueue();
		// Added before reopening, so the sign request cannot finish unseen.
		queue.addRequestFinishedListener(listener);
		GsdSdkPlatform.getInstance().startBbsSdkMain(game, false);
		Robolectric.buildActivity(GsdSdkMainActivity.class, shadowOf(game).getNextStartedActivity()).setup();
		TestServer.waitFor(() -> signIns.get() == 1);
		queue.removeRequestFinishedListener(listener);
		// Still the one toast from the first entry, which the shadow keeps counting within the
		// test.
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
