/*
 * Robolectric tests of the signed-in player's personal tab in the SDK main screen and of the pages
 * it opens: profile editing, photos, follows, tasks, points log, leaderboard, mall, member centre,
 * achievements, settings and topics. Before each test the main screen is launched the way a game
 * does, through GsdSdkPlatform, using the started intent with tab extras added. The test then
 * waits until the tab has loaded its user. Pages are opened by tapping tab entries and fetched by
 * their back-stack tag. Assertions compare the screen with the Store or with a fresh server
 * request. The Store account is shared between tests, so some tests reset its state first or use
 * names made from the clock.
 */
package com.uu.gsd.sdk.ui.personal_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.database.DataSetObserver;
import android.provider.MediaStore;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.TestServer;
import com.uu.gsd.sdk.client.AchievementClient;
import com.uu.gsd.sdk.client.ApiClient;
import com.uu.gsd.sdk.client.ForumApi;
import com.uu.gsd.sdk.client.MemberCardClient;
import com.uu.gsd.sdk.data.AttentionUser;
import com.uu.gsd.sdk.data.GsdAchievement;
import com.uu.gsd.sdk.data.GsdPlayerPhoto;
import com.uu.gsd.sdk.data.PlayerRank;
import com.uu.gsd.sdk.data.TaskInfo;
import com.uu.gsd.sdk.data.TopicInfo;
import com.uu.gsd.sdk.ui.bbs.GsdTopicDetailFragment;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;
import com.uu.gsd.sdk.util.ApiUrls;
import com.uu.gsd.sdk.view.MallCustomPorgressBar;
import com.uu.gsd.server.Store;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

	/**
	 * Rebuilt by openMain; some tests finish it and open it again with other extras.
	 */
	private GsdSdkMainActivity main;
	/**
	 * The personal tab fragment, taken only after its user has loaded.
	 */
	private MyProFileFragment tab;
	/**
	 * The signed-in uid, used to read this player's record from the Store.
	 */
	private String me;

	@Before
	public void setUp() {
		openMain(false);
	}

	/** The main screen opened from the game on the personal tab (or for the account settings), the profile loaded. */
	private void openMain(boolean accountSetting) {
		// Starts the test server before anything else, since the SDK launch below already talks to
		// it.
		TestServer.start();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// The SDK starts its own main activity from the game; Robolectric records that intent
		// instead of starting it, and the test builds the activity from it.
		GsdSdkPlatform.getInstance().startBbsSdkMain(game, false);
		Intent intent = shadowOf(game).getNextStartedActivity()
				.putExtra("select_tab", GsdSdkMainActivity.TAB_PERSONAL).putExtra("account_setting", accountSetting);
		main = Robolectric.buildActivity(GsdSdkMainActivity.class, intent).setup().get();
		// Both checks are needed: the tab fragment appears before its profile has loaded.
		TestServer.waitFor(() -> main.getPersonalFregment() != null && main.getPersonalFregment().mUser != null);
		tab = main.getPersonalFregment();
		me = SdkConfig.getInstance().getUser().uid;
	}

	/** Taps an entry of the personal tab and returns the page it opened. */
	private <T extends Fragment> T open(String entry, Class<T> type) {
		// The click only queues the page's transaction; top idles the main looper so that the
		// transaction runs.
		tab.findView(entry).performClick();
		return top(type);
	}

	private <T extends Fragment> T top(Class<T> type) {
		// Idling first lets a pending commit reach the back stack before entries are counted.
		ShadowLooper.idleMainLooper();
		int count = main.mFragmentManager.getBackStackEntryCount();
		// Pages are tagged "gsd_page_" plus their back-stack index, so with 2 entries the newest
		// is gsd_page_1; if the tag is not found the result is null.
		return type.cast(main.mFragmentManager.findFragmentByTag("gsd_page_" + (count - 1)));
	}

	private String text(View root, String id) {
		return ((TextView) MR.getViewByIdName(main, root, id)).getText().toString();
	}

	/**
	 * A fresh server read, independent of what any page has cached.
	 */
	private JSONObject userInfo(String uid) {
		TestServer.Answer answer = new TestServer.Answer();
		ApiClient.getInstance(main).getUserInfo("test", answer, uid);
		return answer.await().data;
	}

	/** The signed-in player's points log as the server holds it, newest first. */
	private JSONArray pointLog() {
		HashMap<String, String> params = new HashMap<String, String>();
		// The keys, including "request_rul", are passed as they stand; the raw request sends
		// m=space and a=pointlog to the base URL.
		params.put("request_rul", ApiUrls.BASE_URL);
		params.put("m", "space");
		params.put("a", "pointlog");
		TestServer.Answer answer = new TestServer.Answer();
		ForumApi.getInstance(main).requestRaw(params, answer);
		// optJSONArray gives null if the answer has no "data" array.
		return answer.await().result.optJSONArray("data");
	}

	@Test
	public void editedNicknameAndSexShowOnThePersonalTab() throws Exception {
		ModifyProfileFragment edit = open("gsd_ll_edit_profile", ModifyProfileFragment.class);
		TestServer.waitFor(() -> edit.user != null);
		// Made from the clock so that the waits below cannot be met by a nickname left by an
		// earlier test.
		String name = "Nick" + System.nanoTime() % 100000;

		edit.findView("layout_nick_name").performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		// The positive button submits the name; the view changes only after the server answers.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestServer.waitFor(() -> name.equals(edit.nickNameView.getText().toString()));

		edit.findView("layout_sex").performClick();
		MR.getViewByIdName(main, edit.sexPopup.getContentView(), "tv_female").performClick();
		TestServer.waitFor(() -> "Female".equals(edit.sexView.getText().toString()));
		assertFalse(edit.sexPopup.isShowing());
		assertEquals(name, Store.user(me).getString("nickname"));
		// Female is stored as sex 2.
		assertEquals(2, Store.user(me).getInt("sex"));

		edit.findView("backbtn").performClick();
		ShadowLooper.idleMainLooper();
		// After Back the tab must reload the profile to show the new name.
		TestServer.waitFor(() -> name.equals(tab.mNickNameView.getText().toString()));
		assertEquals("Female", tab.mSexView.getText().toString());
	}

	@Test
	public void photoUploadedFromTheAlbumIsBrowsedAndDeleted() throws Exception {
		ModifyProfileFragment edit = open("gsd_ll_edit_profile", ModifyProfileFragment.class);
		TestServer.waitFor(() -> edit.user != null);
		// Picking from the album needs storage permission, so it is granted before the picker is
		// opened.
		shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Counts existing photos, or 0 if the record has no "photos" array, so the test works
		// whatever earlier tests uploaded.
		int before = Store.user(me).has("photos") ? Store.user(me).getJSONArray("photos").length() : 0;
		// A crop result with no picture asked for (the page made anew meanwhile) is passed over.
		edit.onActivityResult(6, Activity.RESULT_OK, null);

		// Position photos.size() is the cell after the last photo, which opens the album picker
		// with request code 7.
		edit.onItemClick(edit.photoGrid, null, edit.photos.size(), 0);
		assertEquals(7, shadowOf(main).getNextStartedActivityForResult().requestCode);
		// The album result starts a crop whose output file is named in EXTRA_OUTPUT.
		edit.onActivityResult(7, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://album/1")));
		Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
		File out = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// The test writes the cropped file itself, three bytes, so that crop result 6 finds a
		// picture to upload.
		out.getParentFile().mkdirs();
		try (FileOutputStream stream = new FileOutputStream(out)) {
			stream.write(new byte[] { 1, 2, 3 });
		}
		edit.onActivityResult(6, Activity.RESULT_OK, null);
		TestServer.waitFor(() -> edit.user.getPhotos().size() == before + 1);
		assertEquals(before + 1, Store.user(me).getJSONArray("photos").length());
		// New photos are appended, so the upload sits at index `before`.
		GsdPlayerPhoto photo = (GsdPlayerPhoto) edit.photos.get(before);

		edit.onItemClick(edit.photoGrid, null, before, 0);
		// The browser opens on the tapped photo.
		assertEquals(before, edit.photoBrowser.getCurrentItem());
		edit.photoBrowser.findViewById(MR.getIdByIdName(main, "gsd_tv_browser_more")).performClick();
		MR.getViewByIdName(main, edit.avatarPopup.getContentView(), "tv_delete_photo").performClick();
		// Deleting is done through the browser's "more" popup; the grid drops the photo once the
		// server has answered.
		TestServer.waitFor(() -> !edit.photos.contains(photo));
		assertEquals(before, Store.user(me).getJSONArray("photos").length());
	}

	@Test
	public void unfollowingFromMyFollowsRemovesTheRowAndTheRelation() throws Exception {
		String uid = Store.newUser(null).put("nickname", "Followed").getString("uid");
		TestServer.Answer follow = new TestServer.Answer();
		ApiClient.getInstance(main).addAttention("test", uid, follow);
		follow.await();
		GsdAttentionAndFunsFragment list = open("gsd_ll_attention", GsdAttentionAndFunsFragment.class);
		// The list may hold other follows from earlier tests, so the row is found by uid rather
		// than by position.
		TestServer.waitFor(() -> index(list, uid) >= 0);
		List<String> told = new ArrayList<String>();
		// Records each adapter notification, so the test can check that an update changes the data
		// once and never invalidates it.
		list.adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				told.add("changed");
			}

			@Override
			public void onInvalidated() {
				told.add("invalidated");
			}
		});
		// A pull that finds no follows (here as a player who follows nobody) empties the list too.
		String mine = SdkConfig.getInstance().getGsdam();
		SdkConfig.getInstance().setGsdam(Store.newSession(uid));
		new AttentionRefreshListener(list).onRefresh();
		TestServer.waitFor(() -> list.items.isEmpty());
		// Exactly one change notification, not an invalidation, when the list empties.
		assertEquals("[changed]", told.toString());
		// With my session back, a refresh brings the followed player's row back.
		SdkConfig.getInstance().setGsdam(mine);
		new AttentionRefreshListener(list).onRefresh();
		TestServer.waitFor(() -> index(list, uid) >= 0);

		View row = list.adapter.getView(index(list, uid), null, list.refreshListView);
		assertEquals("Followed", text(row, "gsd_tv_nickname"));
		// The page's own unfollow keeps the row, with the new relation, in the list.
		AttentionUser followed = (AttentionUser) list.items.get(index(list, uid));
		told.clear();
		// The static unfollow works on the given user object; the row stays with relation 0 and
		// the adapter is told once.
		GsdAttentionAndFunsFragment.cancelAttention(list, followed);
		TestServer.waitFor(() -> !list.isLoading());
		assertEquals(0, followed.relation);
		assertEquals("[changed]", told.toString());
		// Tapping the row's relation and confirming, by contrast, removes the row from the list.
		MR.getViewByIdName(main, row, "gsd_tv_relation").performClick();
		ShadowDialog.getLatestDialog().findViewById(MR.getIdByIdName(main, "btn_confirm")).performClick();
		TestServer.waitFor(() -> index(list, uid) < 0);
		assertEquals(0, userInfo(uid).getInt("relation_to_me"));

		list.findView("backbtn").performClick();
		ShadowLooper.idleMainLooper();
		// The tab must show the follow count the server now holds once the list is closed.
		String follows = userInfo(me).getString("attention_num");
		TestServer.waitFor(() -> follows.equals(tab.mAttentionNumView.getText().toString()));
	}

	private static int index(GsdAttentionAndFunsFragment list, String uid) {
		// Linear search by userId; -1 if the uid is not in the list.
		for (int i = 0; i < list.items.size(); i++) {
			if (uid.equals(((AttentionUser) list.items.get(i)).userId)) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void claimingATaskAddsItsPointsToTheLog() {
		// The sign task is done by the day's sign-in (entering the community makes it; a second is answered as done).
		TestServer.Answer signIn = new TestServer.Answer();
		ForumApi.getInstance(main).dailySignIn("test", signIn);
		signIn.await();
		GsdPersonalListFragment tasks = open("gsd_ll_task", GsdPersonalListFragment.class);
		// The task list holds four tasks; the sign task comes first and is open to claim (status
		// 0).
		TestServer.waitFor(() -> tasks.adapter.getCount() == 4);
		TaskInfo sign = (TaskInfo) tasks.adapter.getItem(0);
		assertEquals(TaskInfo.TYPE_SIGN, sign.type);
		assertEquals(0, sign.status);

		View row = tasks.adapter.getView(0, null, tasks.listView);
		// Claiming changes the item to status 1, shown on the button as "Done".
		MR.getViewByIdName(main, row, "gsd_btn_status").performClick();
		TestServer.waitFor(() -> ((TaskInfo) tasks.adapter.getItem(0)).status == 1);
		assertEquals("Done", text(tasks.adapter.getView(0, null, tasks.listView), "gsd_btn_status"));

		tasks.findView("backbtn").performClick();
		ShadowLooper.idleMainLooper();
		GsdPersonalListFragment log = open("gsd_ll_point_log", GsdPersonalListFragment.class);
		TestServer.waitFor(() -> log.adapter.getCount() > 0);
		View first = log.adapter.getView(0, null, log.listView);
		// The points log is newest first, so its first entry is the claim just made, named by the
		// task's detail with "+" before its points.
		assertEquals(sign.detail, text(first, "tv_name"));
		assertEquals("+" + sign.points, text(first, "tv_point"));

		// A second claim of the same task is refused; the server's message comes back as a toast.
		tasks.claim(sign);
		TestServer.waitFor(() -> "already claimed today".equals(ShadowToast.getTextOfLatestToast()));

		log.findView("backbtn").performClick();
		ShadowLooper.idleMainLooper();
		GsdPersonalListFragment rank = open("gsd_ll_rank", GsdPersonalListFragment.class);
		TestServer.waitFor(() -> rank.adapter.getCount() > 0);
		for (int i = 0; i < rank.adapter.getCount(); i++) {
			PlayerRank player = (PlayerRank) rank.adapter.getItem(i);
			if (player.uid.equals(me)) {
				assertTrue(player.swordCount >= sign.points);
				assertEquals(String.valueOf(player.swordCount),
						text(rank.adapter.getView(i, null, rank.listView), "gsd_tv_sword"));
				return;
			}
		}
		throw new AssertionError("not on the leaderboard");
	}

	@Test
	public void mallShowsTheServersProductsWithTheirStock() {
		GsdPersonalListFragment mall = open("gsd_ll_mall", GsdPersonalListFragment.class);
		// Three products: the first has no stock limit, the second is partly sold, the third is
		// sold out.
		TestServer.waitFor(() -> mall.adapter.getCount() == 3);
		View open = mall.adapter.getView(0, null, mall.listView);
		assertEquals("0 sold", text(open, "sold_num"));
		assertEquals(View.GONE, MR.getViewByIdName(main, open, "sold_out_tag").getVisibility());
		View limited = mall.adapter.getView(1, null, mall.listView);
		MallCustomPorgressBar bar = (MallCustomPorgressBar) MR.getViewByIdName(main, limited, "progress");
		assertEquals(View.VISIBLE, bar.getVisibility());
		// The partly sold product shows its sold share on a progress bar, expected at 6.
		assertEquals(6, bar.getProgress());
		assertEquals(View.VISIBLE, MR.getViewByIdName(main, mall.adapter.getView(2, null, mall.listView),
				"sold_out_tag").getVisibility());
	}

	@Test
	public void memberCentreShowsTheServersMemberInfo() throws Exception {
		MemberCenterFragment member = open("gsd_ll_member", MemberCenterFragment.class);
		// The card button shows only while the player is not a member; tapping it lets the member
		// centre load.
		if (member.getCardView.getVisibility() == View.VISIBLE) {
			member.getCardView.performClick();
		}
		TestServer.waitFor(() -> member.privileges.size() == 4);
		TestServer.Answer answer = new TestServer.Answer();
		MemberCardClient.getInstance(main).getMemberInfo(answer);
		// The screen is compared with a fresh member-info read; the field names, "usernname" among
		// them, are used as they stand.
		JSONObject info = answer.await().data;

		assertEquals(View.INVISIBLE, member.getCardView.getVisibility());
		assertEquals(info.getString("member_id"), member.cardNumView.getText().toString());
		assertEquals(info.getString("usernname"), member.nickNameView.getText().toString());
		assertEquals(info.getString("member_level_name"), member.levelNameView.getText().toString());
		assertTrue(member.updateMessageView.getText().toString().contains(info.getString("next_level_name")));
	}

	@Test
	public void tabShownAgainShowsTheNewFollowCountAndTheMemberCard() throws Exception {
		// Without this reset the card button below could be hidden, because membership lives on
		// the shared account.
		Store.user(me).put("is_member", 0); // tests that ran before may have made this account a member
		TestServer.Answer follow = new TestServer.Answer();
		ApiClient.getInstance(main).addAttention("test", Store.newUser(null).getString("uid"), follow);
		follow.await();
		// Switching to another tab and back makes the personal tab reload, which is what shows the
		// new follow count.
		main.findViewById(MR.getIdByIdName(main, "iv_bbs")).performClick();
		ShadowLooper.idleMainLooper();
		main.findViewById(MR.getIdByIdName(main, "iv_personal")).performClick();
		String follows = userInfo(me).getString("attention_num");
		TestServer.waitFor(() -> follows.equals(tab.mAttentionNumView.getText().toString()));

		MemberCenterFragment member = open("gsd_ll_member", MemberCenterFragment.class);
		assertEquals(View.VISIBLE, member.getCardView.getVisibility());
		member.getCardView.performClick();
		TestServer.waitFor(() -> member.privileges.size() == 4);
		member.findView("backbtn").performClick();
		// Going back must leave the tab marked as a member.
		TestServer.waitFor(() -> tab.mIsMember);
		MemberCenterFragment again = open("gsd_ll_member", MemberCenterFragment.class);
		// A page opened again hides the card button and shows the same card number as the first.
		assertEquals(View.INVISIBLE, again.getCardView.getVisibility());
		TestServer.waitFor(() -> member.cardNumView.getText().toString().equals(again.cardNumView.getText().toString()));
	}

	@Test
	public void anAchievementReachedIsClaimedOnceForItsPoints() throws Exception {
		String uid = Store.newUser(null).put("nickname", "Idol").getString("uid");
		TestServer.Answer follow = new TestServer.Answer();
		// Following one player makes the "First follow" achievement claimable, marked with a new
		// badge.
		ApiClient.getInstance(main).addAttention("test", uid, follow);
		follow.await();
		GsdMyAchieveFragment page = open("gsd_ll_achieve", GsdMyAchieveFragment.class);
		TestServer.waitFor(() -> page.adapter.getCount() == 4);
		GsdAchievement first = (GsdAchievement) page.adapter.getItem(0);
		assertEquals("First follow", first.name);
		assertEquals(GsdAchievement.STATUS_CLAIMABLE, first.status);
		View cell = page.adapter.getView(0, null, null);
		assertEquals(View.VISIBLE, MR.getViewByIdName(main, cell, "img_isnew").getVisibility());

		((GridView) page.findView("gv_monument")).performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(MR.getIdByIdName(main, "btn_confirm")).performClick();
		TestServer.waitFor(() -> first.status == 2);
		assertEquals(View.GONE, MR.getViewByIdName(main, page.adapter.getView(0, null, null), "img_isnew")
				.getVisibility());
		TestServer.Answer again = new TestServer.Answer();
		AchievementClient.getInstance(main).drawAchievement("test", first.id, again);
		// A second claim of the same achievement is refused with 400.
		assertEquals(400, again.awaitError().code);
		// The newest points-log entry is the claim, named after the achievement and worth its
		// points.
		JSONObject log = (JSONObject) pointLog().get(0);
		assertEquals("Achievement: First follow", log.getString("name"));
		assertEquals(first.points, log.getInt("point"));
	}

	@Test
	public void accountSettingArgumentOpensTheSettingsAtOnce() {
		// The activity from setUp is finished before a second one is opened with the
		// account-setting extra.
		main.finish();
		openMain(true);
		// With that extra the settings page is already on top, with no tap needed.
		GsdActSettingFragment settings = top(GsdActSettingFragment.class);
		TestServer.waitFor(() -> settings.user != null && !settings.isLoading());
		AddressManagerFragment addresses = open("gsd_ll_address", AddressManagerFragment.class);
		TestServer.waitFor(() -> !addresses.isLoading());
	}

	@Test
	public void myTopicsTabListsMyTopicsAndOpensOne() {
		// Made from the clock, so the newest topic can be told apart from topics posted earlier.
		String subject = "Mine " + System.nanoTime();
		TestServer.Answer posted = new TestServer.Answer();
		ForumApi.getInstance(main).createPlainThread("test", subject, "my own topic text", posted);
		posted.await();
		tab.findView("gsd_tv_tab_topics").performClick();
		ShadowLooper.idleMainLooper();
		// The topics tab hides the profile view and shows a child topic list, newest topic first.
		assertEquals(View.GONE, tab.findView("gsd_sv_profile").getVisibility());
		GsdMainTopicFragment topics = (GsdMainTopicFragment) tab.getChildFragmentManager().getFragments().get(0);
		TestServer.waitFor(() -> topics.items.size() > 0 && subject.equals(((TopicInfo) topics.items.get(0)).subject));

		// The first row after the headers is the newest topic; tapping it opens that topic's
		// detail page.
		topics.refreshListView.performItemClick(null, topics.refreshListView.getHeaderViewsCount(), 0);
		GsdTopicDetailFragment detail = top(GsdTopicDetailFragment.class);
		assertEquals(posted.data.optString("tid"), detail.getArguments().getString("topicId"));
		TestServer.waitFor(() -> !detail.isLoading());
	}
}
