/*
 * Exercises red envelopes and the notice screens, with each fragment shown inside a host activity
 * and the test server's Store seeded and read directly. EnvelopeHandlers.schedule creates an
 * envelope on the server and returns its id. The forum tab's envelope view and the red packet list
 * must then pick that envelope up. Countdown stages are driven by advancing the main looper's
 * clock, while server answers are polled with TestServer.waitFor. The last two tests check the
 * paging of system messages and the message centre's counts and "004" broadcasts.
 */
package com.uu.gsd.sdk.ui.bbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseScreenTest;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.TestServer;
import com.uu.gsd.sdk.client.ForumApi;
import com.uu.gsd.sdk.client.RedEnvelopClient;
import com.uu.gsd.sdk.data.RedEnvelopParser;
import com.uu.gsd.sdk.data.SystemMessageParser;
import com.uu.gsd.sdk.data.UserComment;
import com.uu.gsd.sdk.ui.GsdWebViewFragment;
import com.uu.gsd.sdk.ui.personal_center.MyProFileFragment;
import com.uu.gsd.server.EnvelopeHandlers;
import com.uu.gsd.server.Store;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EnvelopeTest {

	private Application app;
	/**
	 * Shows each fragment under test; its fragment manager also holds the pages those fragments
	 * push.
	 */
	private BaseScreenTest.Host host;
	private String uid;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		GsdSdkPlatform.getInstance().setApplicationContext(app);
		TestServer.signIn(app);
		uid = SdkConfig.getInstance().getUser().uid;
		host = Robolectric.buildActivity(BaseScreenTest.Host.class).setup().get();
	}

	/**
	 * Moves the main looper's clock forward and runs every task due by then, so countdown ticks
	 * fire without real waiting.
	 */
	private static void seconds(int n) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
	}

	private String text(View root, String id) {
		return ((TextView) root.findViewById(MR.getIdByIdName(app, id))).getText().toString();
	}

	/**
	 * The result dialog appears only after the server answers, so the latest dialog is polled
	 * until it is a RedEnvelopDialog that is showing. A dialog of another kind does not count.
	 */
	private static Dialog packetDialog() {
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RedEnvelopDialog
				&& ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void forumEnvelopeCountsDownOpensAndIsGrabbedOnce() throws Exception {
		// The envelope opens three seconds of wall time from now.
		long start = System.currentTimeMillis() + 3000;
		String rca = EnvelopeHandlers.schedule("Envelope " + start, start, start + 60000, 5, "1.23", 1);
		GsdBbsFragment tab = new GsdBbsFragment();
		host.showFragment(tab);
		// The view is filled from the server. Matching the rcaId makes sure it holds this
		// envelope, not one left by another test.
		TestServer.waitFor(() -> tab.mRedEnvelop != null && tab.mRedEnvelop.info != null
				&& rca.equals(tab.mRedEnvelop.info.rcaId));
		RedEnvelopView env = tab.mRedEnvelop;
		assertEquals(View.VISIBLE, env.strategyView.getVisibility());
		seconds(1);
		assertEquals(View.VISIBLE, env.countDownView.getVisibility());
		assertEquals(View.GONE, env.getButton.getVisibility());
		// The label is built from the envelope's startTime; with a startTime of 2, for example, it
		// must read 00:03.
		assertEquals("00:0" + (env.info.startTime + 1), text(tab.rootView, "countdown_re"));
		// Up to six more one-second steps are allowed for the countdown to reach zero and show the
		// grab button.
		for (int i = 0; i < 6 && env.getButton.getVisibility() != View.VISIBLE; i++) {
			seconds(1);
		}
		assertEquals(View.VISIBLE, env.getButton.getVisibility());
		assertEquals(View.GONE, env.countDownView.getVisibility());
		// The looper clock has run ahead of the wall clock. This waits until real time passes the
		// start, so the grab is not sent to the server early.
		while (System.currentTimeMillis() < start) {
			Thread.sleep(20);
		}
		env.getButton.performClick();
		Dialog result = packetDialog();
		// The dialog shows the amount given to schedule, 1.23.
		assertEquals("You got 1.23", text(result.getWindow().getDecorView(), "gsd_tv_packet_money"));
		result.findViewById(MR.getIdByIdName(app, "gsd_btn_packet_ok")).performClick();
		ShadowLooper.idleMainLooper();
		// After the dialog is dismissed, the view switches to its over state for this player.
		assertEquals(View.VISIBLE, env.overView.getVisibility());

		// A second grab is refused by the server, and the refusal is shown as a toast.
		env.getButton.performClick();
		TestServer.waitFor(() -> "You have already grabbed this red envelope".equals(ShadowToast.getTextOfLatestToast()));

		// Records each child's text as it is added, so the check does not depend on what is still
		// inside the barrage view.
		List<String> flown = new ArrayList<String>();
		env.barrageView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
			@Override
			public void onChildViewAdded(View parent, View child) {
				flown.add(((TextView) child).getText().toString());
			}

			@Override
			public void onChildViewRemoved(View parent, View child) {
			}
		});
		tab.refresh(); // the forum home asks for the barrage: the grab flies across
		// The newest entry must end with the grab and its amount.
		TestServer.waitFor(() -> flown.size() > 0 && flown.get(flown.size() - 1).endsWith("grabbed 1.23"));
		env.strategyView.performClick();
		ShadowLooper.idleMainLooper();
		// The strategy link opens a web page, pushed as the second page under the host, tagged
		// gsd_page_1.
		assertTrue(host.getFragmentManager().findFragmentByTag("gsd_page_1") instanceof GsdWebViewFragment);
	}

	@Test
	public void grabbedPacketIsInMyRedPacketsAndOpensWithItsDetail() throws Exception {
		long now = System.currentTimeMillis();
		// The start is one second in the past, so the envelope can be grabbed at once through the
		// client.
		String rca = EnvelopeHandlers.schedule("Packet " + now, now - 1000, now + 60000, 1, "2.50", 3);
		RedEnvelopClient.getInstance(app).grabRedEnvelop(rca, new TestServer.Answer());
		RedEnvelopFragment packets = new RedEnvelopFragment();
		// The grab adds an unread bag notice on the server. Waiting for it ensures the list shown
		// next includes the packet.
		TestServer.waitFor(() -> Store.unread(uid, Store.NOTICE_BAG) > 0);
		host.showFragment(packets);
		TestServer.waitFor(() -> packets.adapter != null && packets.adapter.getCount() > 0);
		RedEnvelopParser first = (RedEnvelopParser) packets.adapter.getItem(0);
		assertEquals("Packet " + now, first.name);
		// Building a row with getView reads its red point without laying out the grid.
		View row = packets.adapter.getView(0, null, packets.refreshGridView);
		assertEquals(View.VISIBLE, row.findViewById(MR.getIdByIdName(app, "gsd_iv_red_point")).getVisibility());
		// Loading the list is expected to clear the bag notices on the server.
		assertEquals(0, Store.unread(uid, Store.NOTICE_BAG));

		// Clicking the row opens the packet in the same result dialog, with 2.50, and marks the
		// item opened.
		packets.refreshGridView.performItemClick(row, 0, 0);
		assertEquals("You got 2.50", text(packetDialog().getWindow().getDecorView(), "gsd_tv_packet_money"));
		assertTrue(first.opened);
	}

	@Test
	public void systemMessagesComeAPageAtATimeAndEndOnAnEmptyPage() throws Exception {
		// 25 notices, so the first page of 20 cannot hold them all.
		for (int i = 0; i < 25; i++) {
			Store.addNotice(uid, Store.NOTICE_SYSTEM, new JSONObject().put("title", "Notice " + i).put("content", "Text"));
		}
		// The total is read from Store because this uid may already have system notices from
		// earlier tests.
		int total = Store.notices(uid, Store.NOTICE_SYSTEM).size();
		GsdSystemMessageFragment messages = new GsdSystemMessageFragment();
		host.showFragment(messages);
		TestServer.waitFor(() -> messages.adapter != null && messages.adapter.getCount() == 20);
		// Newest first: Notice 24, the last one added, is at the top.
		assertEquals("Notice 24", ((SystemMessageParser) messages.adapter.getItem(0)).title);
		assertEquals(0, Store.unread(uid, Store.NOTICE_SYSTEM));
		// This footer view is read again after each scroll, so it must be the list's live footer
		// row.
		View footer = messages.refreshListView.getAdapter().getView(messages.refreshListView.getCount() - 1, null,
				messages.refreshListView);
		// Scrolls 300 pixels at a time, up to 100 times, until the footer reads No more. With only
		// these 25 notices, page 2 holds 5 and an empty page 3 ends the loading.
		for (int i = 0; i < 100 && !text(footer, "gsd_refresh_text").equals("No more"); i++) {
			messages.refreshListView.scrollListBy(300);
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
		assertEquals("No more", text(footer, "gsd_refresh_text"));
		assertEquals(total, messages.adapter.getCount());
		// The empty-result view stays hidden, because the final empty page follows pages that had
		// items.
		assertEquals(View.GONE, messages.noResultView.getVisibility());
	}

	@Test
	public void messageCentreShowsTheServersCountsAndReadingClearsThem() throws Exception {
		Store.addNotice(uid, Store.NOTICE_SYSTEM, new JSONObject().put("title", "Hello"));
		Store.addNotice(uid, Store.NOTICE_LETTER, new JSONObject());
		// Friend and bag notices read, system and letter unread, so the menu must show some dots
		// and hide others.
		Store.markRead(uid, Store.NOTICE_FRIEND);
		Store.markRead(uid, Store.NOTICE_BAG);
		String reply = "Nice topic " + System.nanoTime();
		Store.addNotice(uid, Store.NOTICE_REPLY, new JSONObject().put("author", "Replier").put("content", reply)
				.put("subject", "My topic"));
		TestServer.Answer box = new TestServer.Answer();
		// The counts come straight from the server's notice box; the menu's dots are compared with
		// them.
		ForumApi.getInstance(app).getNoticeBox("test", box);
		JSONObject counts = box.await().data;
		// Counts "004" broadcasts; a one-item array lets the anonymous receiver change the count.
		int[] redPoints = new int[1];
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				redPoints[0]++;
			}
		}, new IntentFilter("004"));

		MyProFileFragment profile = new MyProFileFragment();
		host.showFragment(profile);
		ShadowLooper.idleMainLooper();
		profile.findViewByName("gsd_ll_message").performClick();
		ShadowLooper.idleMainLooper();
		GsdMessageCenterFragment centre = (GsdMessageCenterFragment) host.getFragmentManager().findFragmentByTag("gsd_page_1");
		TestServer.waitFor(() -> centre.adapter != null && centre.comments.size() > 0);
		// Row 0 is the menu, with one dot per notice kind; row 1 is the first reply.
		View menu = centre.adapter.getView(0, null, centre.listView);
		// The count keys and the dot ids name the system kind differently, so two parallel arrays
		// are used: system_num goes with gsd_iv_red_point_sys.
		String[] kinds = {"system", "bag", "friend", "letter"};
		String[] points = {"sys", "bag", "friend", "letter"};
		for (int i = 0; i < kinds.length; i++) {
			// A dot is VISIBLE when its count is above zero and GONE otherwise; the kind name is
			// the failure message.
			assertEquals(kinds[i], counts.getInt(kinds[i] + "_num") > 0 ? View.VISIBLE : View.GONE,
					menu.findViewById(MR.getIdByIdName(app, "gsd_iv_red_point_" + points[i])).getVisibility());
		}
		assertEquals(reply, ((UserComment) centre.adapter.getItem(1)).replyContent);
		// Opening the centre marks the replies read and sends exactly one "004" broadcast.
		assertEquals(0, Store.unread(uid, Store.NOTICE_REPLY));
		assertEquals(1, redPoints[0]);

		// lay_sys opens the system messages as the next page, gsd_page_2.
		menu.findViewById(MR.getIdByIdName(app, "lay_sys")).performClick();
		ShadowLooper.idleMainLooper();
		GsdSystemMessageFragment messages = (GsdSystemMessageFragment) host.getFragmentManager().findFragmentByTag("gsd_page_2");
		TestServer.waitFor(() -> messages.adapter != null && messages.adapter.getCount() > 0);
		// Going back to the centre must send a second broadcast and clear the system dot, now that
		// those messages were read.
		host.getFragmentManager().popBackStack();
		TestServer.waitFor(() -> redPoints[0] == 2);
		// The menu row is bound again, with the earlier view passed for reuse, to read the new
		// state of its dots.
		menu = centre.adapter.getView(0, menu, centre.listView);
		assertEquals(View.GONE, menu.findViewById(MR.getIdByIdName(app, "gsd_iv_red_point_sys")).getVisibility());
		// The letter was counted and is still unread, so it is marked read before the test ends.
		assertTrue(counts.getInt("letter_num") > 0);
		Store.markRead(uid, Store.NOTICE_LETTER);
	}
}
