/*
 * Robolectric tests for the page that shows another player's profile, and for the follows and fans
 * lists it opens. They run against an in-process test server whose Store holds users, sessions and
 * relations. Each test seeds players straight into the Store and acts as one of them by swapping
 * the gsdam session in SdkConfig. It then shows the page in a host activity and waits for the
 * asynchronous load before asserting. Relations are checked on screen and also by asking the
 * server again through ApiClient, so stored state is tested as well as views. The last test also
 * signs in to the TIM messaging client as each side and checks that a block stops messages in one
 * direction only.
 */
package com.uu.gsd.sdk.ui.personal_center;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.uu.gsd.sdk.BaseScreenTest;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.TestServer;
import com.uu.gsd.sdk.client.ApiClient;
import com.uu.gsd.sdk.client.ForumApi;
import com.uu.gsd.sdk.data.AttentionUser;
import com.uu.gsd.sdk.data.TopicInfo;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;
import com.uu.gsd.server.Store;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OthersCenterTest {

	/**
	 * Rebuilt before every test, so fragments shown by one test never reach another.
	 */
	private BaseScreenTest.Host host;

	@Before
	public void setUp() {
		// The tests later read the signed-in uid and session from SdkConfig, so signing in must
		// come after the host is built and before anything else.
		host = Robolectric.buildActivity(BaseScreenTest.Host.class).setup().get();
		TestServer.signIn(host);
	}

	/**
	 * Sets the nickname on the JSON that Store.newUser returns and hands back only the uid, which
	 * the other helpers use to name the player.
	 */
	private static String newPlayer(String name) throws Exception {
		JSONObject user = Store.newUser(null);
		user.put("nickname", name);
		return user.getString("uid");
	}

	/**
	 * Blocks until the page holds exactly five items: the profile card at 0, then follows count at
	 * 1, fans count at 2, achievements at 3 and topics at 4, as the tests below index them.
	 */
	private GsdOthersCenterListViewFragment open(String uid) {
		GsdOthersCenterListViewFragment page = new GsdOthersCenterListViewFragment();
		Bundle args = new Bundle();
		args.putString("uid", uid);
		page.setArguments(args);
		host.showFragment(page);
		// The load is asynchronous, so assertions made before this wait would see an empty or
		// half-filled page.
		TestServer.waitFor(() -> page.items != null && page.items.size() == 5);
		return page;
	}

	private String text(View row, String id) {
		// Views are looked up by resource id name through MR, not by a compiled R id.
		return ((TextView) MR.getViewByIdName(host, row, id)).getText().toString();
	}

	/** The relation to me of the player that the server now gives. */
	private int relation(String uid) {
		TestServer.Answer answer = new TestServer.Answer();
		ApiClient.getInstance(host).getUserInfo("test", answer, uid);
		return answer.await().data.optInt("relation_to_me");
	}

	/** Player who follows uid, through who's own session. */
	private void follow(String who, String uid) {
		// The current session is kept so the signed-in player's session can be put back once the
		// follow is stored; later calls must run as that player again.
		String mine = SdkConfig.getInstance().getGsdam();
		SdkConfig.getInstance().setGsdam(Store.newSession(who));
		TestServer.Answer answer = new TestServer.Answer();
		ApiClient.getInstance(host).addAttention("test", uid, answer);
		// await blocks until the server has answered, so the relation is stored before the session
		// is swapped back.
		answer.await();
		SdkConfig.getInstance().setGsdam(mine);
	}

	@Test
	public void pageShowsThePlayerThatTheServerHolds() throws Exception {
		String uid = newPlayer("Lin");
		// Two photos, the second without a thumbnail, so the photo grid's count of 2 shows that
		// both entries are kept.
		Store.user(uid).put("photos", new JSONArray(
				"[{\"image_url\":\"http://x/1.png\",\"thumb_url\":\"http://x/1s.png\"},{\"image_url\":\"http://x/2.png\"}]"));
		// Another player follows this one, so the fans row reads 1 and the follows row 0, while my
		// own relation stays "Follow".
		follow(newPlayer("Fan"), uid);
		GsdOthersCenterListViewFragment page = open(uid);

		View card = page.adapter.getView(0, null, page.listView);
		assertEquals("Lin", text(card, "gsd_tv_nickname"));
		assertEquals("Follow", text(card, "gsd_tv_relation"));
		assertEquals(2, page.photoAdapter.getCount());
		assertEquals("0", text(page.adapter.getView(1, null, page.listView), "gsd_tv_entry_count"));
		assertEquals("1", text(page.adapter.getView(2, null, page.listView), "gsd_tv_entry_count"));
		assertEquals(View.VISIBLE, page.attentionButton.getVisibility());
		assertEquals("Follow", page.attentionText.getText().toString());
	}

	@Test
	public void followingChangesTheRelationThatTheServerReturns() throws Exception {
		String uid = newPlayer("Mei");
		// The new player follows me first, so my follow below makes the relation mutual (3) rather
		// than only mine (2).
		follow(uid, SdkConfig.getInstance().getUser().uid);
		GsdOthersCenterListViewFragment page = open(uid);
		int[] told = {-1};
		// Records the last relation state the page reports, so the test can check the value it
		// tells its listener.
		page.setListener(state -> told[0] = state);

		// The click starts an asynchronous request; attended only turns true once the server has
		// answered.
		page.attentionButton.performClick();
		TestServer.waitFor(() -> page.attended);
		assertEquals(3, relation(uid));
		assertEquals(3, told[0]);
		assertEquals("Following", page.attentionText.getText().toString());
		assertEquals("Mutual", text(page.adapter.getView(0, null, page.listView), "gsd_tv_relation"));

		// Unfollowing drops the relation back to 1, not 0, because the other player still follows
		// me.
		page.attentionButton.performClick();
		TestServer.waitFor(() -> !page.attended);
		assertEquals(1, relation(uid));
		assertEquals("Follow", page.attentionText.getText().toString());
	}

	private GsdOtherAttentionAndFunsFragment openList(String uid, int line, int rows) {
		GsdOthersCenterListViewFragment page = open(uid);
		// Item positions count list headers, so the header count is added to reach entry `line` (1
		// follows, 2 fans).
		page.listView.performItemClick(null, page.listView.getHeaderViewsCount() + line, 0);
		// Runs the queued fragment transaction; the opened list is the second fragment, after the
		// profile page at index 0.
		ShadowLooper.idleMainLooper();
		GsdOtherAttentionAndFunsFragment list = (GsdOtherAttentionAndFunsFragment) host.getFragmentManager()
				.getFragments().get(1);
		TestServer.waitFor(() -> list.items.size() == rows);
		return list;
	}

	@Test
	public void followsListShowsTheServersRowsAndUnfollowsFromARow() throws Exception {
		String uid = newPlayer("Tao");
		String liked = newPlayer("Kai");
		follow(uid, liked);
		follow(SdkConfig.getInstance().getUser().uid, liked);
		GsdOtherAttentionAndFunsFragment list = openList(uid, 1, 1);

		View row = list.adapter.getView(0, null, list.listView);
		assertEquals("Kai", text(row, "gsd_tv_nickname"));
		assertEquals("Following", text(row, "gsd_tv_relation"));
		MR.getViewByIdName(host, row, "gsd_tv_relation").performClick();
		// Tapping the row's relation asks for confirmation; only the confirm button sends the
		// unfollow.
		ShadowDialog.getLatestDialog().findViewById(MR.getIdByIdName(host, "btn_confirm")).performClick();
		AttentionUser user = (AttentionUser) list.items.get(0);
		// The row's own AttentionUser changes in place, so the test waits on that object rather
		// than on the list size.
		TestServer.waitFor(() -> user.relation == 0);
		assertEquals(0, relation(liked));
		// Once nobody follows, the relation label on the row is hidden.
		assertEquals(View.GONE, list.adapter.getView(0, null, list.listView)
				.findViewById(MR.getIdByIdName(host, "gsd_tv_relation")).getVisibility());
	}

	private static <T> T page(android.app.Activity activity, Class<T> type, String uid) {
		// Returns the first fragment of the given type whose "uid" argument matches, and throws an
		// AssertionError if none does.
		for (android.app.Fragment f : activity.getFragmentManager().getFragments()) {
			if (type.isInstance(f) && uid.equals(f.getArguments().getString("uid"))) {
				return type.cast(f);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	@Test
	public void aRowOpensThatPlayersPageAndFollowingThereShowsOnTheRow() throws Exception {
		String uid = newPlayer("Ann");
		String fan = newPlayer("Rui");
		follow(fan, uid);
		// A full main activity is built here so that rows can navigate through
		// goToPlayerInfoCenter as they do in the app.
		GsdSdkMainActivity main = Robolectric.buildActivity(GsdSdkMainActivity.class).setup().get();
		GsdOthersCenterListViewFragment page = (GsdOthersCenterListViewFragment) main.goToPlayerInfoCenter(uid);
		TestServer.waitFor(() -> page.items != null && page.items.size() == 5);
		// Entry 2 opens the fans list; its only row is the fan created above.
		page.listView.performItemClick(null, page.listView.getHeaderViewsCount() + 2, 0);
		ShadowLooper.idleMainLooper();
		GsdOtherAttentionAndFunsFragment list = page(main, GsdOtherAttentionAndFunsFragment.class, uid);
		TestServer.waitFor(() -> list.items.size() == 1);

		list.listView.performItemClick(null, list.listView.getHeaderViewsCount(), 0);
		ShadowLooper.idleMainLooper();
		GsdOthersCenterListViewFragment fanPage = page(main, GsdOthersCenterListViewFragment.class, fan);
		TestServer.waitFor(() -> fanPage.items != null && fanPage.items.size() == 5);
		fanPage.attentionButton.performClick();
		// My follow made on the fan's page must show up on the earlier list's row as 2, because
		// the fan does not follow me.
		TestServer.waitFor(() -> ((AttentionUser) list.items.get(0)).relation == 2);
	}

	@Test
	public void hisPageOpensHisAchievementsAndHisTopics() throws Exception {
		String uid = newPlayer("Yun");
		// Game time is written straight into the Store, so the achievements page must show this
		// value, read from the server.
		Store.user(uid).put("game_time", 42);
		String mine = SdkConfig.getInstance().getGsdam();
		// The topic is posted in that player's own session, so it is counted as theirs; my session
		// is restored before the page opens.
		SdkConfig.getInstance().setGsdam(Store.newSession(uid));
		TestServer.Answer posted = new TestServer.Answer();
		ForumApi.getInstance(host).createPlainThread("test", "Yun's guide", "how to win", posted);
		posted.await();
		SdkConfig.getInstance().setGsdam(mine);
		GsdOthersCenterListViewFragment page = open(uid);
		assertEquals("Their topics", text(page.adapter.getView(4, null, page.listView), "gsd_tv_entry_name"));

		// Entry 3 opens the achievements page for this uid, titled for another player.
		page.listView.performItemClick(null, page.listView.getHeaderViewsCount() + 3, 0);
		ShadowLooper.idleMainLooper();
		GsdMyAchieveFragment achieve = page(host, GsdMyAchieveFragment.class, uid);
		TestServer.waitFor(() -> "42".equals(achieve.gameTimeText.getText().toString()));
		assertEquals("Their achievements", ((TextView) achieve.findView("title_bar_title")).getText().toString());
		// Going back first means the topics entry is tapped on the profile page again, not on the
		// achievements page.
		achieve.goBack();

		page.listView.performItemClick(null, page.listView.getHeaderViewsCount() + 4, 0);
		ShadowLooper.idleMainLooper();
		GsdMainTopicFragment topics = page(host, GsdMainTopicFragment.class, uid);
		TestServer.waitFor(() -> topics.items.size() == 1);
		assertEquals("Yun's guide", ((TopicInfo) topics.items.get(0)).subject);
	}

	@Test
	public void fansListComesInPagesOfTwenty() throws Exception {
		String uid = newPlayer("Star");
		// 21 fans, one more than a page, so a second page is needed for the last fan.
		for (int i = 0; i < 21; i++) {
			follow(newPlayer("fan" + i), uid);
		}
		// The first page holds 20 rows, oldest follower first.
		GsdOtherAttentionAndFunsFragment list = openList(uid, 2, 20);
		assertEquals("fan0", ((AttentionUser) list.items.get(0)).nickname);
		// The footer listener asks for the next page and appends its single row.
		new OtherFooterLoadListener(list).onRefresh();
		TestServer.waitFor(() -> list.items.size() == 21);
		assertEquals("fan20", ((AttentionUser) list.items.get(20)).nickname);
		// A pull to refresh resets to page 1 and replaces the rows, so the count falls back to 20.
		new OtherRefreshListener(list).onRefresh();
		TestServer.waitFor(() -> list.page == 1 && list.items.size() == 20);
	}

	@Test
	public void unknownPlayerLeavesThePageEmpty() {
		GsdOthersCenterListViewFragment page = new GsdOthersCenterListViewFragment();
		Bundle args = new Bundle();
		args.putString("uid", "999999");
		page.setArguments(args);
		host.showFragment(page);
		// Waits for the load to finish rather than for items, since for a player the server does
		// not know no items ever come.
		TestServer.waitFor(() -> page.adapter != null && !page.isLoading());
		assertEquals(0, page.items.size());
		assertEquals(View.GONE, page.attentionButton.getVisibility());
	}

	@Test
	public void aPlayerBlockedFromHisPageCannotMessageMeButICanMessageHim() throws Exception {
		// The test's TIM identity for me is "gsd_" followed by my uid; messages later assert this
		// as the sender.
		String me = "gsd_" + SdkConfig.getInstance().getUser().uid;
		TIMManager.getInstance().login(me, "sig", SIGNED_IN);
		GsdOthersCenterListViewFragment page = open(newPlayer("Bo"));
		// The block option sits in a popup; its label reads "Block" until the block is stored.
		page.toggleBlackPopup();
		ShadowLooper.idleMainLooper();
		assertEquals("Block", page.shieldText.getText().toString());

		((View) page.shieldText.getParent()).performClick();
		ShadowDialog.getLatestDialog().findViewById(MR.getIdByIdName(host, "btn_confirm")).performClick();
		// The block is stored only after the confirm button is pressed and the server has
		// answered.
		TestServer.waitFor(() -> page.shielded);
		assertEquals("Unblock", page.shieldText.getText().toString());

		String bo = page.user.imIdentifier;
		// Each conversation is taken while signed in as its sender: his as the blocked player
		// writing to me, mine as me writing to him.
		TIMManager.getInstance().login(bo, "sig", SIGNED_IN);
		TIMConversation his = TIMManager.getInstance().getConversation(TIMConversationType.C2C, me);
		TIMManager.getInstance().login(me, "sig", SIGNED_IN);
		TIMConversation mine = TIMManager.getInstance().getConversation(TIMConversationType.C2C, bo);
		// -1 marks "no answer yet"; Sent overwrites each slot with 0 or an error code.
		int[] codes = {-1, -1};
		his.sendMessage(new TIMMessage(), new Sent(codes, 0));
		mine.sendMessage(new TIMMessage(), new Sent(codes, 1));
		TestServer.waitFor(() -> codes[0] != -1 && codes[1] != -1);
		// The blocked player's send must fail with this code, while mine succeeds.
		assertEquals(20007, codes[0]);
		assertEquals(0, codes[1]);
		assertEquals(me, his.getLastMsgs(1).get(0).getSender());
		// Only my message is in the conversation, so the blocked player's message was never
		// delivered.
		List<TIMMessage> received = mine.getLastMsgs(10);
		assertEquals(1, received.size());
		assertEquals(me, received.get(0).getSender());
	}

	/**
	 * Login results are ignored; the sends below show whether each login worked.
	 */
	private static final TIMCallBack SIGNED_IN = new TIMCallBack() {
		public void onError(int code, String desc) {
		}

		public void onSuccess() {
		}
	};

	/** Keeps a send's answer (0, or the error code) at its index. */
	private static final class Sent implements TIMValueCallBack<TIMMessage> {
		/**
		 * Shared with the test, which polls it until both slots have left -1.
		 */
		private final int[] mCodes;
		private final int mIndex;

		/**
		 * index selects the slot this callback writes, so one array can collect several sends.
		 */
		Sent(int[] codes, int index) {
			mCodes = codes;
			mIndex = index;
		}

		/**
		 * Stores the error code the messaging client reports for this send.
		 */
		public void onError(int code, String desc) {
			mCodes[mIndex] = code;
		}

		public void onSuccess(TIMMessage message) {
			// 0 means sent, so it must never be used as an error code.
			mCodes[mIndex] = 0;
		}
	}
}
