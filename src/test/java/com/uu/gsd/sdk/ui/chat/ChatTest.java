/*
 * Robolectric tests that drive the community's chat screens against the test server and the IM
 * client, from a fresh signed-in player per test. Several tests play both sides of a conversation
 * by switching the IM login between a peer and the player, and the peer's listener collects what
 * reaches the peer in the shared list heard. Results come in asynchronously, so tests wait on
 * heard, on adapters or on view visibility through TestServer.waitFor instead of asserting at
 * once. setUp opens the community activity before every test and tearDown closes it after.
 */
package com.uu.gsd.sdk.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElemType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMImageElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.TestServer;
import com.uu.gsd.sdk.client.RequestQueueProvider;
import com.uu.gsd.sdk.data.GsdChatFriend;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.data.MessageItem;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;
import com.uu.gsd.server.ChatHandlers;
import com.uu.gsd.server.Store;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	/**
	 * Kept so tearDown can take the same activity through the rest of its lifecycle.
	 */
	private ActivityController<GsdSdkMainActivity> mainController;
	private GsdSdkMainActivity main;
	/**
	 * The player's server uid; myIm is its IM identifier, the uid with the "gsd_" prefix that
	 * setUp waits for.
	 */
	private String me;
	private String myIm;
	/** What the peer's IM listener heard. */
	private final List<TIMMessage> heard = new ArrayList<TIMMessage>();

	@Before
	public void setUp() throws Exception {
		// The server must be up before the sign-in below talks to it.
		TestServer.start();
		// Logging out first means the wait below can only pass on the IM login made for this
		// test's user.
		TIMManager.getInstance().logout();
		// A bare activity plays the game that opens the community; under Robolectric its started
		// intent is only recorded, so the main activity is built from it by hand.
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// No red point left from notices that earlier tests made: the community asks for them on entering.
		TestServer.readAll(TestServer.signIn(game).getJSONObject("user").getString("uid"));
		GsdSdkPlatform.getInstance().startBbsSdkMain(game, false);
		mainController = Robolectric.buildActivity(GsdSdkMainActivity.class, shadowOf(game).getNextStartedActivity()).setup();
		main = mainController.get();
		// Signed in once the IM is: SdkConfig's user may be still another test's until then.
		TestServer.waitFor(() -> SdkConfig.getInstance().getUser() != null
				&& ("gsd_" + SdkConfig.getInstance().getUser().uid).equals(TIMManager.getInstance().getLoginUser()));
		// Read only after the wait, so it is this test's user and not an earlier one's.
		me = SdkConfig.getInstance().getUser().uid;
		myIm = "gsd_" + me;
	}

	/** Closes the community, so no chat screen of this test still hears the IM in the next one. */
	@After
	public void tearDown() {
		// Pause, stop and destroy in lifecycle order, as a real close would.
		mainController.pause().stop().destroy();
	}

	/**
	 * A new server user with a nickname; its JSON carries the uid and im_identifier that the tests
	 * read.
	 */
	private static JSONObject peer(String name) throws Exception {
		return Store.newUser(null).put("nickname", name);
	}

	/** The peer's side: signed in on the IM once, listening, with its conversation with me. */
	private TIMConversation peerSide(JSONObject peer) throws Exception {
		// The order matters: the listener and the conversation are taken while the peer is logged
		// in, so the conversation is the peer's with me; logging back in as me leaves the app
		// under test sending as me.
		TIMManager.getInstance().login(peer.getString("im_identifier"), "sig", SIGNED_IN);
		TIMManager.getInstance().addMessageListener(messages -> heard.addAll(messages));
		TIMConversation theirs = TIMManager.getInstance().getConversation(TIMConversationType.C2C, myIm);
		TIMManager.getInstance().login(myIm, "sig", SIGNED_IN);
		return theirs;
	}

	/**
	 * A message with a single text element.
	 */
	private static TIMMessage text(String text) {
		TIMMessage message = new TIMMessage();
		TIMTextElem elem = new TIMTextElem();
		elem.setText(text);
		message.addElement(elem);
		return message;
	}

	/**
	 * SENT, LISTED and SIGNED_IN ignore both outcomes; the tests check results through the waits
	 * instead.
	 */
	private static final TIMValueCallBack<TIMMessage> SENT = new TIMValueCallBack<TIMMessage>() {
		public void onError(int code, String desc) {
		}

		public void onSuccess(TIMMessage result) {
		}
	};

	private static final TIMValueCallBack<List<String>> LISTED = new TIMValueCallBack<List<String>>() {
		public void onError(int code, String desc) {
		}

		public void onSuccess(List<String> result) {
		}
	};

	private static final TIMCallBack SIGNED_IN = new TIMCallBack() {
		public void onError(int code, String desc) {
		}

		public void onSuccess() {
		}
	};

	/**
	 * Pending transactions run first so a page just shown is found; the lookup uses the tag of the
	 * last back stack entry, e.g. a count of 3 gives "gsd_page_2".
	 */
	private Fragment top() {
		main.getFragmentManager().executePendingTransactions();
		int count = main.getFragmentManager().getBackStackEntryCount();
		return main.getFragmentManager().findFragmentByTag("gsd_page_" + (count - 1));
	}

	/**
	 * Shows the page and flushes the transaction, so the page is on top when this returns.
	 */
	private <T extends Fragment> T show(T page) {
		main.showFragment(page);
		top();
		return page;
	}

	/**
	 * Builds the adapter's row afresh with a throwaway parent and finds a child by id name, so it
	 * reflects the adapter's data at the time of the call, and clicks on it run that row's
	 * listeners.
	 */
	private View row(android.widget.Adapter adapter, int position, String idName) {
		return MR.getViewByIdName(main, adapter.getView(position, null, new ListView(main)), idName);
	}

	@Test
	public void textPhotoAndVoiceFromAPlayersPageReachThePeerAndTheReplyShows() throws Exception {
		JSONObject peer = peer("Ann");
		TIMConversation theirs = peerSide(peer);
		Fragment page = main.goToPlayerInfoCenter(peer.getString("uid"));
		top();
		View chatButton = MR.getViewByIdName(main, page.getView(), "lay_chat");
		// The click is retried inside the wait until the chat screen is on top.
		TestServer.waitFor(() -> {
			chatButton.performClick();
			return top() instanceof ChatDetailFragment;
		});
		ChatDetailFragment chat = (ChatDetailFragment) top();

		// The text holds a surrogate pair, which must arrive at the peer unchanged.
		chat.inputEditText.setText("hi \uD83D\uDE00");
		chat.sendButton.performClick();

		File photo = new File(main.getCacheDir(), "shot.png");
		Context app = main.getApplicationContext();
		// The photo file gets the bytes of a drawable resource, so the preview has image content
		// to send.
		new FileOutputStream(photo).write(app.getResources().openRawResource(
				MR.getIdByDrawableName(app, "gsd_meprofile_icon")).readAllBytes());
		PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class,
				new Intent(main, PhotoPreviewActivity.class).putExtra("photo_url", photo.getPath())).setup().get();
		preview.findViewById(MR.getIdByIdName(main, "btn_preview_send")).performClick();
		ShadowActivity previewed = shadowOf(preview);
		assertEquals(Activity.RESULT_OK, previewed.getResultCode());
		// Robolectric does not pass results between these separately built activities, so the
		// preview's result goes to the chat by hand with request code 4.
		chat.onActivityResult(4, previewed.getResultCode(), previewed.getResultIntent());

		// Pressing starts a recording; bytes are written to its file so it is not empty, and
		// holding for 1100 ms gives the duration of 1 asserted below.
		chat.recordVoiceButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		new FileOutputStream(chat.tempRecordFile).write(new byte[]{1, 2, 3});
		Thread.sleep(1100);
		chat.recordVoiceButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

		// The peer hears the three in sending order: text, image, then sound.
		TestServer.waitFor(() -> heard.size() == 3);
		assertEquals("hi \uD83D\uDE00", ((TIMTextElem) heard.get(0).getElement(0)).getText());
		TIMImageElem image = (TIMImageElem) heard.get(1).getElement(0);
		assertEquals(1, image.getLevel());
		assertTrue(new File(image.getPath()).length() > 0);
		assertEquals(1, ((TIMSoundElem) heard.get(2).getElement(0)).getDuration());
		assertEquals(myIm, heard.get(2).getSender());
		// The peer's conversation also stores all three, with the sound last.
		assertEquals(3, theirs.getLastMsgs(10).size());
		assertEquals(TIMElemType.Sound, theirs.getLastMsgs(1).get(0).getElement(0).getType());
		TestServer.waitFor(() -> chat.messageAdapter.getCount() == 3);

		// The reply becomes the fourth row, labelled with the peer's nickname.
		theirs.sendMessage(text("hello back"), SENT);
		TestServer.waitFor(() -> chat.messageAdapter.getCount() == 4);
		assertEquals("hello back", ((TextView) row(chat.messageAdapter, 3, "chat_text")).getText().toString());
		assertEquals("Ann", ((TextView) row(chat.messageAdapter, 3, "chat_name")).getText().toString());

		// A file past the 28 MB limit is refused before it is read.
		File big = new File(main.getCacheDir(), "big.zip");
		try (RandomAccessFile out = new RandomAccessFile(big, "rw")) {
			// 3L << 30 is 3,221,225,472 bytes, far past 28 MB; setLength sets that size without
			// writing content, so only a size check can refuse it quickly.
			out.setLength(3L << 30);
		}
		chat.sendFileMessage(big.getPath(), TIMElemType.File);
		big.delete();
		assertEquals(MR.getStringByName(main, "gsd_exceed_28M"), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aNewMessageShowsTheRedPoint() throws Exception {
		// Hidden at first, because setUp marked every earlier notice read.
		View redPoint = MR.getViewByIdName(main, main.getWindow().getDecorView(), "gsd_personal_red_point");
		assertEquals(View.GONE, redPoint.getVisibility());
		// The unread count that the screen asked for on entering answers first, or its "none" would take the point away again.
		RequestQueue queue = RequestQueueProvider.getInstance(main).getRequestQueue();
		// The filter always returns false, so cancelAll cancels nothing and only walks the queue,
		// counting live requests tagged with the main activity; the array lets the lambda add to
		// the count.
		TestServer.waitFor(() -> {
			int[] pending = {0};
			queue.cancelAll(request -> {
				pending[0] += !request.isCanceled() && "GsdSdkMainActivity".equals(request.getTag()) ? 1 : 0;
				return false;
			});
			return pending[0] == 0;
		});
		// A single message from a new peer must bring the point back.
		peerSide(peer("Bea")).sendMessage(text("ping"), SENT);
		TestServer.waitFor(() -> redPoint.getVisibility() == View.VISIBLE);
	}

	@Test
	public void theMenuDeletesAMessageAndAPeerWhoBlockedMeGetsNothingUntilResent() throws Exception {
		JSONObject peer = peer("Cal");
		peerSide(peer);
		// Opens the chat with the peer directly, without going through the player's page.
		ChatDetailFragment chat = show(ChatDetailFragment.newInstance(GsdChatFriend.of(GsdUser.parse(peer))));
		chat.inputEditText.setText("oops");
		chat.sendButton.performClick();
		// Both sides must be seen: the peer heard it and my list shows its row.
		TestServer.waitFor(() -> heard.size() == 1 && chat.messageAdapter.getCount() == 1);

		// A long click starts the menu activity for a result; for a sent text there is nothing to
		// download or resend.
		row(chat.messageAdapter, 0, "chat_text").performLongClick();
		ShadowActivity.IntentForResult menu = shadowOf(main).getNextStartedActivityForResult();
		ChatMenuActivity menuActivity = Robolectric.buildActivity(ChatMenuActivity.class, menu.intent).setup().get();
		assertEquals(View.GONE, menuActivity.findViewById(MR.getIdByIdName(main, "btn_menu_download")).getVisibility());
		assertEquals(View.GONE, menuActivity.findViewById(MR.getIdByIdName(main, "btn_menu_resend")).getVisibility());
		menuActivity.findViewById(MR.getIdByIdName(main, "btn_menu_delete")).performClick();
		// The menu's result is handed back by hand; deleting removes the row and the message from
		// the conversation.
		shadowOf(main).receiveResult(menu.intent, shadowOf(menuActivity).getResultCode(),
				shadowOf(menuActivity).getResultIntent());
		assertEquals(0, chat.messageAdapter.getCount());
		assertTrue(chat.conversation.getLastMsgs(10).isEmpty());

		List<String> blocked = new ArrayList<String>();
		blocked.add(myIm);
		// The peer blocks me while logged in as the peer, and the login then switches back so my
		// next send fails.
		TIMManager.getInstance().login(peer.getString("im_identifier"), "sig", SIGNED_IN);
		TIMFriendshipManager.getInstance().addBlackList(blocked, LISTED);
		TIMManager.getInstance().login(myIm, "sig", SIGNED_IN);
		chat.inputEditText.setText("again");
		chat.sendButton.performClick();
		// The failed send stays as a row marked failed, and both its menu and its row offer a
		// resend.
		TestServer.waitFor(() -> chat.messageAdapter.getCount() == 1 && ((ChatMessage) chat.messageAdapter.getItem(0)).isFailed());
		row(chat.messageAdapter, 0, "chat_text").performLongClick();
		ChatMenuActivity failedMenu = Robolectric.buildActivity(ChatMenuActivity.class,
				shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
		assertEquals(View.VISIBLE, failedMenu.findViewById(MR.getIdByIdName(main, "btn_menu_resend")).getVisibility());
		View resend = row(chat.messageAdapter, 0, "chat_resend");
		assertEquals(View.VISIBLE, resend.getVisibility());
		// Nothing new reached the peer while blocked.
		assertEquals(1, heard.size());
		// Once unblocked, the resend delivers the same text as the peer's second message.
		TIMManager.getInstance().login(peer.getString("im_identifier"), "sig", SIGNED_IN);
		TIMFriendshipManager.getInstance().delBlackList(blocked, LISTED);
		TIMManager.getInstance().login(myIm, "sig", SIGNED_IN);
		resend.performClick();
		TestServer.waitFor(() -> heard.size() == 2);
		assertEquals("again", ((TIMTextElem) heard.get(1).getElement(0)).getText());
	}

	@Test
	public void friendsAndRequestsComeFromTheServerAndAFriendOpensTheChat() throws Exception {
		JSONObject bo = peer("Bo");
		JSONObject cy = peer("Cy");
		// Two friend requests to me, Bo's and then Cy's.
		ChatHandlers.addFriendRequest(bo.getString("uid"), me);
		ChatHandlers.addFriendRequest(cy.getString("uid"), me);
		GsdFriendListFragment friends = show(new GsdFriendListFragment());
		friends.getView().findViewById(MR.getIdByIdName(main, "tv_new_friend")).performClick();
		GsdNewFriendFragment requests = (GsdNewFriendFragment) top();
		TestServer.waitFor(() -> requests.users.size() >= 2);
		assertEquals("Cy", ((GsdUser) requests.users.get(0)).nickname);
		// Opening the request list marks the friend notices read.
		assertEquals(0, Store.unread(me, Store.NOTICE_FRIEND));

		// Agree to Bo at index 1 and reject Cy at index 0; the server answers with statuses 3 and
		// 4.
		row(requests.adapter, 1, "btn_agree").performClick();
		row(requests.adapter, 0, "btn_reject").performClick();
		TestServer.waitFor(() -> ((GsdUser) requests.users.get(1)).friendStatus == 3
				&& ((GsdUser) requests.users.get(0)).friendStatus == 4);
		// An agreed request shows "added" in place of its agree button.
		assertEquals(View.VISIBLE, row(requests.adapter, 1, "tv_added").getVisibility());
		assertEquals(View.GONE, row(requests.adapter, 1, "btn_agree").getVisibility());

		// Going back reloads the friend list, which then ends with Bo and holds no Cy.
		requests.goBack();
		TestServer.waitFor(() -> !friends.friends.isEmpty()
				&& "Bo".equals(((GsdChatFriend) friends.friends.get(friends.friends.size() - 1)).nickName));
		for (Object f : friends.friends) {
			assertTrue(!"Cy".equals(((GsdChatFriend) f).nickname));
		}
		// The message icon of Bo's row opens the chat with Bo's IM identifier.
		row(friends.adapter, friends.friends.size() - 1, "gsd_img_msn").performClick();
		assertEquals(bo.getString("im_identifier"), ((ChatDetailFragment) top()).peerId);
	}

	@Test
	public void conversationsShowThePeersFromTheServerAndEachRowOpensItsChat() throws Exception {
		JSONObject di = peer("Di");
		// Each peer's message arrives as one unread in my conversation with that peer.
		peerSide(di).sendMessage(text("are you there"), SENT);
		JSONObject flo = peer("Flo");
		peerSide(flo).sendMessage(text("hello"), SENT);
		TIMConversation mine = TIMManager.getInstance().getConversation(TIMConversationType.C2C,
				di.getString("im_identifier"));
		TIMConversation other = TIMManager.getInstance().getConversation(TIMConversationType.C2C,
				flo.getString("im_identifier"));
		TestServer.waitFor(() -> mine.getUnreadMessageNum() == 1 && other.getUnreadMessageNum() == 1);

		GsdConversationListFragment list = show(new GsdConversationListFragment());
		// The newest first: Flo's, then Di's.
		TestServer.waitFor(() -> list.adapter.getCount() >= 2 && "Flo".equals(((MessageItem) list.adapter.getItem(0)).title)
				&& "Di".equals(((MessageItem) list.adapter.getItem(1)).title));
		MessageItem item = (MessageItem) list.adapter.getItem(1);
		assertEquals("are you there", item.content);
		// Di's unread message shows the red dot on its row.
		assertEquals(View.VISIBLE, row(list.adapter, 1, "iv_red_point").getVisibility());

		// Each row opens its peer's chat (the list's first row is its pull header); reading clears the dot.
		ListView listView = (ListView) list.getView().findViewById(MR.getIdByIdName(main, "listview"));
		String[] peers = {flo.getString("im_identifier"), di.getString("im_identifier")};
		for (int i = 0; i < 2; i++) {
			// Positions are offset by the header count, so i 0 and 1 reach Flo's and Di's rows.
			listView.performItemClick(null, listView.getHeaderViewsCount() + i, 0);
			ChatDetailFragment chat = (ChatDetailFragment) top();
			assertEquals(peers[i], chat.peerId);
			// The chat loads the one message before going back.
			TestServer.waitFor(() -> chat.messageAdapter.getCount() == 1);
			chat.goBack();
		}
		// Having opened Di's chat clears its unread count in the list.
		TestServer.waitFor(() -> ((MessageItem) list.adapter.getItem(1)).unread == 0);
	}

	@Test
	public void oldLettersShowBothSidesAndCopy() throws Exception {
		String uid = peer("Eve").getString("uid");
		// One letter in each direction between me and Eve.
		ChatHandlers.addLetter(uid, me, "old hello");
		ChatHandlers.addLetter(me, uid, "old reply");
		GsdLetterFragment letters = show(new GsdLetterFragment());
		TestServer.waitFor(() -> letters.letters.size() >= 2);
		int last = letters.letters.size() - 1;
		// The two letters take the last two positions, "old hello" then "old reply", with view
		// types 1 and 0, so each side has its own layout.
		assertEquals(1, letters.adapter.getItemViewType(last - 1));
		assertEquals(0, letters.adapter.getItemViewType(last));
		// Opening the letters marks letter notices read.
		assertEquals(0, Store.unread(me, Store.NOTICE_LETTER));

		// A long click shows a popup whose copy button puts the letter's text on the clipboard.
		row(letters.adapter, last - 1, "gsd_my_message").performLongClick();
		shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(MR.getIdByIdName(main, "gsd_btn_copy")).performClick();
		ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("old hello", clipboard.getText().toString());
	}
}
