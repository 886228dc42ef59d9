/*
 * Robolectric tests of the video tab: its banners, live streams and videos, the sort row, the
 * player's own videos with their review state, and the video detail page with replies, following
 * the author and full screen. Videos are posted through ForumApi with a small file put in the
 * Store. Live streams and review results are set through VideoHandlers. Titles end with the `run`
 * suffix, so each test finds its own videos among those already in the shared Store. openTab
 * launches the main screen as a game does, then waits until the tab exists and its data has
 * loaded.
 */
package com.uu.gsd.sdk.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.TestServer;
import com.uu.gsd.sdk.adapter.HomePageAdapter;
import com.uu.gsd.sdk.client.ForumApi;
import com.uu.gsd.sdk.data.GsdVideoInfo;
import com.uu.gsd.sdk.data.GsdVideoLiveInfo;
import com.uu.gsd.sdk.data.HomePageData;
import com.uu.gsd.sdk.data.HomePageItem;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;
import com.uu.gsd.sdk.ui.GsdWebViewFragment;
import com.uu.gsd.server.Store;
import com.uu.gsd.server.VideoHandlers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {

	private Application app;
	/**
	 * JUnit makes a new instance for each test, so every test gets its own suffix.
	 */
	private final String run = String.valueOf(System.nanoTime());
	private GsdSdkMainActivity main;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		TestServer.signIn(app);
	}

	private String postVideo(String title) {
		// A two-byte file stands in for the clip, since only its Store id is used for the post.
		Store.StoredFile video = Store.putFile("clip.mp4", "video/mp4", new byte[] {1, 2});
		TestServer.Answer answer = new TestServer.Answer();
		ForumApi.getInstance(app).createVideoThread(this, video.id, title, "about " + title, "", answer);
		// optString gives "" if the answer has no "tid".
		return answer.await().data.optString("tid");
	}

	private GsdVideoHomePageFragment openTab() {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		GsdSdkPlatform.getInstance().startBbsSdkMain(game, false);
		main = Robolectric.buildActivity(GsdSdkMainActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		View videoTab = main.findViewById(MR.getIdByIdName(app, "iv_video"));
		// The click is repeated on each poll until the tab's fragment exists.
		TestServer.waitFor(() -> {
			videoTab.performClick();
			return main.getFragmentByIndex(GsdSdkMainActivity.TAB_VIDEO) != null;
		});
		GsdVideoHomePageFragment tab = (GsdVideoHomePageFragment) main.getFragmentByIndex(GsdSdkMainActivity.TAB_VIDEO);
		// mData is set when the home page load answers; callers read it straight away.
		TestServer.waitFor(() -> tab.mData != null);
		return tab;
	}

	/**
	 * -1 if no video has that title.
	 */
	private static int indexOf(List videos, String title) {
		for (int i = 0; i < videos.size(); i++) {
			if (((GsdVideoInfo) videos.get(i)).title.equals(title)) {
				return i;
			}
		}
		return -1;
	}

	private View row(GsdVideoHomePageFragment tab, int position) {
		// Builds a new row view each time, using the tab's list as parent.
		return tab.mAdapter.getView(position, null, (ListView) tab.findViewByName("gsd_video_home_list"));
	}

	private static String text(View root, String id) {
		return ((TextView) MR.getViewByIdName(root.getContext(), root, id)).getText().toString();
	}

	@Test
	public void tabShowsBannersLivesAndVideosAndTheSortReordersThem() throws Exception {
		String old = postVideo("Old " + run);
		String fresh = postVideo("New " + run);
		// Two views make the older video the more viewed one, so sorting by views puts it first
		// while sorting by time puts the newer one first.
		for (int i = 0; i < 2; i++) {
			TestServer.Answer view = new TestServer.Answer();
			ForumApi.getInstance(app).viewThread(this, false, old, "1", "0", view);
			view.await();
		}
		VideoHandlers.addLive("Anchor", "Live " + run, "https://live.example/" + run, 1000000);
		GsdVideoHomePageFragment tab = openTab();
		HomePageData data = tab.mData;
		assertTrue(indexOf(data.videoList, "New " + run) < indexOf(data.videoList, "Old " + run));
		HomePageItem banner = (HomePageItem) data.bannerList.get(0);
		// The first banner is the live stream added above.
		assertEquals("Live " + run, ((GsdVideoLiveInfo) banner.getInfo()).title);
		ViewPager pager = (ViewPager) MR.getViewByIdName(app, row(tab, 0), "gsd_video_home_page_banner_gallery");
		assertEquals(data.bannerList.size(), pager.getAdapter().getCount());
		((View) pager.getAdapter().instantiateItem(pager, 0)).performClick();
		ShadowLooper.idleMainLooper();
		// Tapping a banner opens a web page as the first pushed page.
		assertTrue(main.mFragmentManager.findFragmentByTag("gsd_page_0") instanceof GsdWebViewFragment);
		assertEquals("Live " + run, text(row(tab, 1), "gsd_video_live_item_title"));
		assertEquals("1000000 watching", text(row(tab, 1), "gsd_video_live_item_viewer"));

		// Row after the banner and the live rows, counting two lives per row and at most six
		// lives: 1 live gives 1+(1+1)/2 = 2, 7 lives give 1+(6+1)/2 = 4.
		int firstStatic = 1 + (Math.min(data.liveList.size(), 6) + 1) / 2;
		View sortRow = row(tab, firstStatic);
		assertEquals(((GsdVideoInfo) data.videoList.get(0)).title, text(sortRow, "gsd_video_live_item_title"));
		MR.getViewByIdName(app, sortRow, "id_video_item_sort_hot").performClick();
		// The sort request replaces mData with a new object, so comparing identity shows that the
		// reload has arrived.
		TestServer.waitFor(() -> tab.mData != data);
		assertTrue(indexOf(tab.mData.videoList, "Old " + run) < indexOf(tab.mData.videoList, "New " + run));
		// Sorts by time again, so later rows are in their default order.
		MR.getViewByIdName(app, row(tab, firstStatic), "id_video_item_sort_time").performClick();

		// My videos, with their review state.
		VideoHandlers.review(fresh, true);
		tab.findViewByName("gsd_video_my").performClick();
		ShadowLooper.idleMainLooper();
		// It is gsd_page_1 because the banner's web page already holds gsd_page_0.
		GsdVideoListFragment mine = (GsdVideoListFragment) main.mFragmentManager.findFragmentByTag("gsd_page_1");
		TestServer.waitFor(() -> mine.mAdapter.getCount() >= 2);
		ListView list = (ListView) mine.findViewByName("gsd_video_list");
		// The newer, passed video comes first; the older one has not been reviewed yet.
		assertEquals("Passed", text(mine.mAdapter.getView(0, null, list), "tv_status"));
		assertEquals("Being checked", text(mine.mAdapter.getView(1, null, list), "tv_status"));

		// The sort row, recycled for the live title, shows neither its holder nor its icon.
		View liveTitle = tab.mAdapter.getView(1, row(tab, firstStatic), (ListView) tab.findViewByName("gsd_video_home_list"));
		assertEquals(View.GONE, MR.getViewByIdName(app, liveTitle, "id_static_holder_view").getVisibility());
		assertNull(((TextView) MR.getViewByIdName(app, liveTitle, "gsd_video_home_page_static_title")).getCompoundDrawables()[0]);
		// Another adapter's data leaves this one's rows; new data without lives starts the videos after the banner.
		int rows = tab.mAdapter.getCount();
		new HomePageAdapter(app).setHomePageData(new HomePageData());
		assertEquals(rows, tab.mAdapter.getCount());
		HomePageData noLives = new HomePageData();
		noLives.bannerList = data.bannerList;
		noLives.videoList = data.videoList;
		tab.mAdapter.setHomePageData(noLives);
		// Refreshes the list so that rows are built from the new data.
		tab.mAdapter.notifyDataSetChanged();
		assertEquals(((GsdVideoInfo) data.videoList.get(0)).title, text(row(tab, 1), "gsd_video_live_item_title"));
	}

	@Test
	public void detailShowsRepliesFollowsTheAuthorAndPlaysFullScreen() throws Exception {
		String mine = SdkConfig.getInstance().getGsdam();
		String author = Store.newUser(null).optString("uid");
		SdkConfig.getInstance().setGsdam(Store.newSession(author));
		String tid = postVideo("Clip " + run);
		TestServer.Answer reply = new TestServer.Answer();
		ForumApi.getInstance(app).replyThread(this, "Great clip " + run, null, tid, null, reply);
		reply.await();
		SdkConfig.getInstance().setGsdam(mine);

		GsdVideoHomePageFragment tab = openTab();
		tab.onVideoStaticItemClickListener(indexOf(tab.mData.videoList, "Clip " + run));
		ShadowLooper.idleMainLooper();
		// The detail page is the first page pushed, tagged gsd_page_0.
		GsdVideoDetailFragment detail = (GsdVideoDetailFragment) main.mFragmentManager.findFragmentByTag("gsd_page_0");
		TestServer.waitFor(() -> detail.mReplies.size() == 1);
		ListView list = (ListView) detail.findViewByName("gsd_video_detail_list");
		// Row 0 of the detail list is the video's intro and row 1 the first reply.
		assertEquals("Great clip " + run, text(detail.mAdapter.getView(1, null, list), "gsd_topic_content"));
		View intro = detail.mAdapter.getView(0, null, list);
		assertEquals("1", text(intro, "tv_reply_num"));
		MR.getViewByIdName(app, intro, "btn_focus").performClick();
		// Following is asynchronous; the button turns to "Unfollow" once the server has answered.
		TestServer.waitFor(() -> detail.mVideo.isAttention);
		assertEquals("Unfollow", text(detail.mAdapter.getView(0, null, list), "btn_focus"));

		// Full screen hides the main screen's tabs and the list; Back leaves it.
		detail.findViewByName("gsd_video_full").performClick();
		assertEquals(View.GONE, main.findViewById(MR.getIdByIdName(app, "layout_tab")).getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		// Back is consumed by full screen: it returns true, shows the list again and leaves the
		// detail page in place.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(detail, main.mFragmentManager.findFragmentByTag("gsd_page_0"));
	}
}
