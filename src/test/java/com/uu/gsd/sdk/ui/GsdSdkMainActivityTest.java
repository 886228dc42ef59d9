/*
 * Drives the SDK's main screen end to end under Robolectric, with the test server started in
 * setUp. Most tests let the platform's start call turn a plain activity into the launch intent,
 * build the main activity from that intent, and wait for its Gsdam sign-in. They then check the
 * tabs, the red points, the online bar, the web page over the tabs and the new-user prompt. Server
 * state lives in Store, which the tests seed and read directly to compare with what the screen
 * shows. Network results are polled with TestServer.waitFor, while pure UI steps drain the main
 * looper with ShadowLooper.idleMainLooper.
 */
package com.uu.gsd.sdk.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.TIMManager;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.TestServer;
import com.uu.gsd.sdk.data.UserComment;
import com.uu.gsd.sdk.data.UserInfoStatus;
import com.uu.gsd.sdk.ui.bbs.AddAvatarAndNameActivity;
import com.uu.gsd.sdk.ui.bbs.GsdMessageCenterFragment;
import com.uu.gsd.sdk.ui.custom_service.HotQuestionFragment;
import com.uu.gsd.sdk.ui.index.IndexFragment;
import com.uu.gsd.sdk.ui.video.GsdVideoHomePageFragment;
import com.uu.gsd.server.Store;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class GsdSdkMainActivityTest {

	/**
	 * Plain activity from which the tests call into the platform; its shadow records the
	 * activities those calls start.
	 */
	private Activity game;

	@Before
	public void setUp() {
		// Started before any activity is built, so requests the screen sends during its setup have
		// a server to reach.
		TestServer.start();
		TIMManager.getInstance().logout(); // the IM may keep another test's player
		// setup() takes the activity through create, start and resume, so it can start other
		// activities like a running screen.
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** The intent that the game's call starts, as Android would receive it. */
	private Intent openFromGame(boolean onlyCustomerService) {
		// The platform starts the main screen from the given activity rather than returning
		// anything, so the intent can only be read from the shadow's queue of started activities.
		// getNextStartedActivity also removes it from that queue.
		GsdSdkPlatform.getInstance().startBbsSdkMain(game, onlyCustomerService);
		Intent intent = shadowOf(game).getNextStartedActivity();
		// Fails if the start call opened a different screen first.
		assertEquals(GsdSdkMainActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Builds and resumes the screen, then blocks until isHasGsdam turns true. Tab clicks are
	 * ignored before that point, as tabsSwitchOnlyAfterTheGsdamSignIn shows, so every test that
	 * clicks tabs goes through here.
	 */
	private static GsdSdkMainActivity signedIn(ActivityController<GsdSdkMainActivity> controller) {
		GsdSdkMainActivity main = controller.setup().get();
		TestServer.waitFor(() -> main.isHasGsdam);
		// Runs whatever the sign-in posted to the main looper, so the first checks see its
		// effects.
		ShadowLooper.idleMainLooper();
		return main;
	}

	/**
	 * A tab counts as shown only if the page the activity maps to that index is the current page
	 * and its view is on screen. isShown also requires every ancestor to be visible, so a page
	 * inside a hidden container fails.
	 */
	private static void assertShows(GsdSdkMainActivity main, int tab) {
		Fragment page = main.getFragmentByIndex(tab);
		assertSame(page, main.mCurrentPage);
		assertTrue(page.getView().isShown());
	}

	/**
	 * Resolves an id from its resource name at run time; findViewById gives null if that id is not
	 * in the activity's layout.
	 */
	private static View view(Activity activity, String idName) {
		return activity.findViewById(MR.getIdByIdName(activity, idName));
	}

	@Test
	public void gameOpensTheIndexTabWithTheInfoBarAndClosingLeavesTheForum() throws Exception {
		Intent intent = openFromGame(false);
		// The default start from the game carries select_tab set to the index tab.
		assertEquals(GsdSdkMainActivity.TAB_INDEX, intent.getIntExtra("select_tab", 0));
		ActivityController<GsdSdkMainActivity> controller = Robolectric.buildActivity(GsdSdkMainActivity.class, intent);
		GsdSdkMainActivity main = signedIn(controller);
		assertShows(main, GsdSdkMainActivity.TAB_INDEX);
		// iv_special is the index tab's button. The loop in tabsSwitchOnlyAfterTheGsdamSignIn
		// lists it first and expects it to open tab 1.
		assertTrue(view(main, "iv_special").isSelected());
		assertEquals(View.VISIBLE, view(main, "layout_tab").getVisibility());

		// The info bar is filled from a server answer, so it is waited for instead of being
		// checked right away.
		TestServer.waitFor(() -> main.mInfoLayout.getVisibility() == View.VISIBLE);
		// The label must match the server's count exactly; for example, 3 players online gives
		// "Online: 3".
		assertEquals(String.format("Online: %d", Store.onlineCount()), main.mOnlineTV.getText().toString());

		// The IM login uses the im_identifier that the server stored for this uid, so the check
		// compares against the Store record.
		String im = Store.user(SdkConfig.getInstance().getUser().uid).getString("im_identifier");
		TestServer.waitFor(() -> im.equals(TIMManager.getInstance().getLoginUser()));

		// Captured before closing, because leaving is expected to drop the count by exactly one,
		// for example from 4 to 3.
		int online = Store.onlineCount();
		view(main, "gsd_close_dialog").performClick();
		assertTrue(main.isFinishing());
		// destroy() runs onDestroy, where the sign-out from the online count and the IM is
		// expected. Under Robolectric, finishing alone does not reach onDestroy.
		controller.destroy();
		TestServer.waitFor(() -> Store.onlineCount() == online - 1);
		// An empty login user means the IM is signed out.
		assertEquals("", TIMManager.getInstance().getLoginUser());
	}

	@Test
	public void refreshBroadcastPutsRedPointsOnTheTabsOfUnreadNotices() throws Exception {
		GsdSdkMainActivity main = signedIn(Robolectric.buildActivity(GsdSdkMainActivity.class, openFromGame(false)));
		String uid = SdkConfig.getInstance().getUser().uid;
		// Unread notices of two kinds give the server something to report for both dots.
		Store.addNotice(uid, Store.NOTICE_LETTER, new JSONObject());
		Store.addNotice(uid, Store.NOTICE_REPLY, new JSONObject());
		// Sending the "004" local broadcast is what makes the screen ask the server for the counts
		// again in this test.
		LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("004"));
		TestServer.waitFor(() -> view(main, "gsd_personal_red_point").getVisibility() == View.VISIBLE);
		TestServer.waitFor(() -> view(main, "gsd_iv_red_point").getVisibility() == View.VISIBLE);

		// Opening the personal tab clears its own dot at once, with no server round trip, so it is
		// checked without waiting.
		view(main, "iv_personal").performClick();
		assertEquals(View.GONE, view(main, "gsd_personal_red_point").getVisibility());
		Store.markRead(uid, Store.NOTICE_REPLY);
		// After the reply is read, a fresh refresh must hide gsd_iv_red_point. The personal dot
		// stays hidden even though the letter is still unread.
		LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("004"));
		TestServer.waitFor(() -> view(main, "gsd_iv_red_point").getVisibility() == View.GONE);
		assertEquals(View.GONE, view(main, "gsd_personal_red_point").getVisibility());
		// Marks the letter read before the test ends, so it does not stay unread for this uid in
		// Store.
		Store.markRead(uid, Store.NOTICE_LETTER);
	}

	@Test
	public void enteringAndComingBackAskForTheRedPointsAndTheReplyReachesTheMessageCentre() throws Exception {
		// Signs in from the game activity before the screen exists, so the notice below is stored
		// under the uid this session uses.
		TestServer.signIn(game);
		String uid = SdkConfig.getInstance().getUser().uid;
		// nanoTime makes the text unique, so the final match cannot pick up a reply left by
		// another test.
		String reply = "Nice topic " + System.nanoTime();
		Store.addNotice(uid, Store.NOTICE_REPLY, new JSONObject().put("author", "Replier").put("content", reply));
		ActivityController<GsdSdkMainActivity> controller = Robolectric.buildActivity(GsdSdkMainActivity.class, openFromGame(false));
		GsdSdkMainActivity main = signedIn(controller);
		TestServer.waitFor(() -> view(main, "gsd_iv_red_point").getVisibility() == View.VISIBLE);

		Store.markRead(uid, Store.NOTICE_REPLY); // read while the game was in front
		// Pausing and then resuming is how the player returns from the game. The resume must ask
		// for the counts again, because nothing else here refreshes them.
		controller.pause().resume();
		TestServer.waitFor(() -> view(main, "gsd_iv_red_point").getVisibility() == View.GONE);

		view(main, "iv_personal").performClick();
		ShadowLooper.idleMainLooper();
		// gsd_ll_message opens the message centre, pushed over the tabs as the first page, tagged
		// gsd_page_0.
		main.getPersonalFregment().findView("gsd_ll_message").performClick();
		ShadowLooper.idleMainLooper();
		GsdMessageCenterFragment centre = (GsdMessageCenterFragment) main.mFragmentManager.findFragmentByTag("gsd_page_0");
		ListView replies = (ListView) centre.findViewByName("gsd_lv_system");
		// The header views come before the menu row. With one header, for example, the menu row is
		// at position 1 and the first reply at 2.
		int first = replies.getHeaderViewsCount() + 1; // below the menu row
		// Replies arrive after the list is shown, so the row is polled until it holds a
		// UserComment.
		TestServer.waitFor(() -> replies.getItemAtPosition(first) instanceof UserComment);
		assertEquals(reply, ((UserComment) replies.getItemAtPosition(first)).replyContent);
	}

	@Test
	public void tabsSwitchOnlyAfterTheGsdamSignIn() {
		// The select_tab extra overrides the default index tab.
		Intent intent = openFromGame(false).putExtra("select_tab", GsdSdkMainActivity.TAB_PERSONAL);
		GsdSdkMainActivity main = signedIn(Robolectric.buildActivity(GsdSdkMainActivity.class, intent));
		assertShows(main, GsdSdkMainActivity.TAB_PERSONAL);

		// Button names in tab order. The loop expects button i to open tab i + 1; for example,
		// iv_video, the third button, opens tab 3.
		String[] tabs = {"iv_special", "iv_bbs", "iv_video", "iv_custom_service", "iv_personal"};
		for (int i = 0; i < tabs.length; i++) {
			view(main, tabs[i]).performClick();
			// Drained so any work the click posted has run before the check.
			ShadowLooper.idleMainLooper();
			assertShows(main, i + 1);
			assertTrue(view(main, tabs[i]).isSelected());
		}

		// Clearing the flag by hand makes the screen act as if its sign-in had not finished. The
		// click must then be ignored, and the personal tab, opened last, stays in front.
		main.isHasGsdam = false;
		view(main, "iv_bbs").performClick();
		ShadowLooper.idleMainLooper();
		assertShows(main, GsdSdkMainActivity.TAB_PERSONAL);
	}

	@Test
	public void aStartWithoutExtrasSelectsTheIndexAndARecreatedScreenKeepsOneVideoPage() {
		TestServer.signIn(game);
		// Built directly instead of through the platform call, so the intent carries no extras at
		// all.
		ActivityController<GsdSdkMainActivity> controller =
				Robolectric.buildActivity(GsdSdkMainActivity.class, new Intent(game, GsdSdkMainActivity.class));
		GsdSdkMainActivity main = signedIn(controller);
		// With no select_tab extra, the index tab is the one chosen.
		assertTrue(view(main, "iv_special").isSelected());
		view(main, "iv_video").performClick();
		ShadowLooper.idleMainLooper();

		// recreate() saves state, destroys the activity and builds a new one from that state, as
		// after a configuration change. Fragments restored by the fragment manager then exist
		// before the new activity's own setup runs.
		GsdSdkMainActivity again = controller.recreate().get();
		// The new activity has its own isHasGsdam flag, so the sign-in is waited for again.
		TestServer.waitFor(() -> again.isHasGsdam);
		// Opening the video tab again must reuse the restored video page. Adding a fresh one would
		// leave two GsdVideoHomePageFragment instances and make the count below 2.
		view(again, "iv_video").performClick();
		ShadowLooper.idleMainLooper();
		int videoPages = 0;
		// Counts every fragment the manager holds, including restored ones that are not on screen.
		for (Fragment page : again.mFragmentManager.getFragments()) {
			videoPages += page instanceof GsdVideoHomePageFragment ? 1 : 0;
		}
		assertEquals(1, videoPages);
		assertShows(again, GsdSdkMainActivity.TAB_VIDEO);
	}

	@Test
	public void customerServiceOnlyHidesTheTabBar() {
		// true asks for the customer-service-only mode.
		Intent intent = openFromGame(true);
		GsdSdkMainActivity main = signedIn(Robolectric.buildActivity(GsdSdkMainActivity.class, intent));
		// The screen opens straight on HotQuestionFragment, and no index page is created, so
		// looking it up gives null.
		assertTrue(main.mCurrentPage instanceof HotQuestionFragment);
		assertTrue(main.mCurrentPage.getView().isShown());
		assertEquals(null, main.getFragmentByIndex(GsdSdkMainActivity.TAB_INDEX));
		// The tab bar is GONE here, so it takes no space; under a web page it is only INVISIBLE.
		assertEquals(View.GONE, view(main, "layout_tab").getVisibility());
	}

	@Test
	public void enterH5OpensTheWebPageOverTheTabsAndBackLeavesIt() {
		// Robolectric's web view loads nothing; it only records the last URL, which is checked
		// below.
		String url = "http://localhost/event?id=7";
		Intent intent = openFromGame(false).putExtra("enter_h5", url);
		GsdSdkMainActivity main = signedIn(Robolectric.buildActivity(GsdSdkMainActivity.class, intent));
		// The web page is pushed onto the back stack over the tabs, giving one entry, while the
		// index page stays the current tab beneath it.
		assertEquals(1, main.mFragmentManager.getBackStackEntryCount());
		GsdWebViewFragment page = (GsdWebViewFragment) main.mFragmentManager.findFragmentByTag("gsd_page_0");
		assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
		// The web page sets its own title bar text for this link.
		assertEquals("Events", ((TextView) page.findViewByIdName("title_bar_title")).getText().toString());
		// INVISIBLE rather than GONE, so the tab bar keeps its space while the page is up.
		assertEquals(View.INVISIBLE, view(main, "layout_tab").getVisibility());
		assertTrue(main.mCurrentPage instanceof IndexFragment);
		// A pay link with no query is taken without a crash; a page that only names a code copies nothing.
		assertTrue(page.handleMiguScheme("migu:pay_token"));
		// The clipboard is read from the system service to see what the page's client copied.
		ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		WebViewClient client = shadowOf(page.webView).getWebViewClient();
		// Calling onPageStarted directly runs the client's URL handling without any page load.
		client.onPageStarted(page.webView, "http://localhost/barcode-help", null);
		assertFalse(clipboard.hasPrimaryClip());
		// The value of the code query parameter, AB12 here, becomes the first item of the primary
		// clip.
		client.onPageStarted(page.webView, "http://localhost/gift?code=AB12", null);
		assertEquals("AB12", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		// onKeyDown returns true because back is used up by popping the web page instead of
		// closing the screen.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		ShadowLooper.idleMainLooper();
		// After the pop the back stack is empty and the tab bar is VISIBLE again.
		assertEquals(0, main.mFragmentManager.getBackStackEntryCount());
		assertEquals(View.VISIBLE, view(main, "layout_tab").getVisibility());
	}

	@Test
	public void newUserSetsAvatarAndNicknameAndTheMainScreenShowsTheHead() throws Exception {
		// The device's account has no nickname yet (the server's mark of a new user).
		TestServer.signIn(game);
		// Clearing the nickname in the server's record before the screen opens makes its sign-in
		// report a new user.
		Store.user(SdkConfig.getInstance().getUser().uid).put("nickname", "");
		GsdSdkMainActivity main = signedIn(Robolectric.buildActivity(GsdSdkMainActivity.class, openFromGame(false)));
		// The main screen opens the avatar-and-name prompt on its own; it is the next activity the
		// screen started.
		Intent prompt = shadowOf(main).getNextStartedActivity();
		assertEquals(AddAvatarAndNameActivity.class.getName(), prompt.getComponent().getClassName());
		AddAvatarAndNameActivity add = Robolectric.buildActivity(AddAvatarAndNameActivity.class, prompt).setup().get();
		String uid = SdkConfig.getInstance().getUser().uid;

		((EditText) view(add, "gsd_add_avatar_name")).setText("");
		// An empty nickname is refused with a toast, and the prompt stays open.
		view(add, "gsd_add_avatar_submit").performClick();
		assertEquals("Please enter a nickname", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());

		// Storage permission is granted before the avatar click, so the click reaches the pick
		// intent checked below.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		view(add, "gsd_add_avatar_img").performClick();
		Intent pick = shadowOf(add).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A real 2x2 PNG is written, so the prompt gets a decodable image, and its exact bytes can
		// be compared with the stored upload at the end.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", bytes);
		byte[] png = bytes.toByteArray();
		File file = new File(add.getCacheDir(), "head.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(png);
		}
		// receiveResult delivers the file as the answer to the pick intent, with RESULT_OK.
		shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		((EditText) view(add, "gsd_add_avatar_name")).setText(" Mia ");
		// The name was typed with spaces on both sides; the server record must end up holding it
		// trimmed.
		view(add, "gsd_add_avatar_submit").performClick();
		// Submitting goes to the server, so the prompt's finish is polled for.
		TestServer.waitFor(add::isFinishing);

		JSONObject user = Store.user(uid);
		assertEquals("Mia", user.getString("nickname"));
		String url = user.getString("avatar_url");
		// The stored file is looked up by the last segment of the avatar URL. For example, a URL
		// ending in /abc.png gives the key abc.png, and that file must hold exactly the PNG bytes
		// written above.
		assertArrayEquals(png, Store.file(url.substring(url.lastIndexOf('/') + 1)).bytes);
		// needInit false means the SDK no longer treats this user as new.
		assertFalse(UserInfoStatus.getInstance().needInit);
		// The main screen's head image must switch to the new URL without the screen being
		// reopened.
		TestServer.waitFor(() -> url.equals(main.mHeadIV.getImageURL()));
		assertEquals(url, SdkConfig.getInstance().getUser().avatarUrl);
	}
}
