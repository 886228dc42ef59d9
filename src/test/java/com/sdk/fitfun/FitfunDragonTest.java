/*
 * Drives FitfunPay's static entry points in a Robolectric activity and checks what reaches the
 * game, the SDK and the server. That covers messages sent through UnityPlayer, lifecycle calls and
 * reports recorded by Whale, toasts, started activities and popups. setUp signs the community in,
 * clears those recorders and calls initial, so every test begins with one onCreate and no
 * messages. Answers arrive later, so tests poll with TestServer.waitFor instead of asserting at
 * once. The server's Store outlives each test, so tests that add notices mark them read before
 * they end.
 */
package com.sdk.fitfun;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fitfun.service.GiftCodeService;
import com.idsky.single.pack.Extend;
import com.idsky.single.pack.Whale;
import com.unity3d.player.UnityPlayer;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.TestServer;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;
import com.uu.gsd.server.Store;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;

/** The plug-in's jobs, through FitfunPay's static methods as the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class FitfunDragonTest {

	private ActivityController<Activity> controller;
	private Activity game;

	@Before
	public void setUp() {
		TestServer.start();
		// setup() takes the activity through create, start and resume; it plays the part of the
		// game's activity.
		controller = Robolectric.buildActivity(Activity.class).setup();
		game = controller.get();
		TestServer.signIn(game); // the community's session, so that initial's count read signs no other guest in
		// These recorders are static and carry over between tests, so they are cleared before
		// initial adds its own entries.
		UnityPlayer.sMessages.clear();
		Whale.sLifecycle.clear();
		Whale.sReports.clear();
		FitfunPay.initial(game, null);
	}

	@After
	public void tearDown() {
		controller.destroy();
	}

	/**
	 * Returns once the sign-in's single message has reached the game, so tests that need a
	 * signed-in player start from it.
	 */
	private void login() {
		FitfunPay.showLogin("LoginObject", "OnLogin");
		TestServer.waitFor(() -> UnityPlayer.sMessages.size() == 1);
	}

	private static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * The popup may open only after a server answer, so this polls until one exists.
	 */
	private PopupWindow popup() {
		TestServer.waitFor(() -> shadowOf(game.getApplication()).getLatestPopupWindow() != null);
		return shadowOf(game.getApplication()).getLatestPopupWindow();
	}

	/**
	 * Resolves the id from its name in the package of the popup's context.
	 */
	private static View view(PopupWindow popup, String id) {
		View root = popup.getContentView();
		return root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
	}

	@Test
	public void initialSetsUpTheSdkAndKeepsTheCommunitysUnreadCount() throws Exception {
		// setUp's initial reports onCreate first, and stores "phone1" in the fitfun_data
		// preferences under the key of the same name.
		assertEquals("onCreate", Whale.sLifecycle.get(0));
		assertEquals("phone1", game.getSharedPreferences("fitfun_data", 0).getString("phone1", null));
		String uid = TestServer.signIn(game).getJSONObject("user").getString("uid");
		TestServer.readAll(uid);
		Store.addNotice(uid, Store.NOTICE_SYSTEM, new JSONObject());
		Store.addNotice(uid, Store.NOTICE_REPLY, new JSONObject());
		FitfunPay.initial(game, null); // a new initial reads the count again at once
		// All unread notices were cleared first, so the two just added make the count "2".
		TestServer.waitFor(() -> "2".equals(FitfunPay.FitfunGetAny("getBbsMEssage", "")));
		Store.markRead(uid, Store.NOTICE_SYSTEM); // the store outlives this test: leave no unread notice
		Store.markRead(uid, Store.NOTICE_REPLY);
		// An unknown key yields the empty string.
		assertEquals("", FitfunPay.FitfunGetAny("unknownKey", ""));
	}

	@Test
	public void unreadCountInAFreshProcessSignsTheCommunityInFirst() throws Exception {
		String uid = SdkConfig.getInstance().getUser().uid;
		TestServer.readAll(uid);
		// Waiting for setUp's zero first means the later "1" can only come from the second
		// initial.
		TestServer.waitFor(() -> "0".equals(FitfunPay.FitfunGetAny("getBbsMEssage", ""))); // setUp's initial read
		Store.addNotice(uid, Store.NOTICE_REPLY, new JSONObject());
		SdkConfig.getInstance().setGsdam(null); // a fresh process: the device keeps its account, not the session
		FitfunPay.initial(game, null);
		// With no session, initial has to sign in before it can read the count; a count of one
		// shows that it did.
		TestServer.waitFor(() -> "1".equals(FitfunPay.FitfunGetAny("getBbsMEssage", "")));
		Store.markRead(uid, Store.NOTICE_REPLY); // the store outlives this test
	}

	@Test
	public void loginTellsTheGameOneOnceTheGuestIsSignedIn() {
		FitfunPay.showLogin("LoginObject", "OnLogin");
		assertTrue(UnityPlayer.sMessages.isEmpty()); // nothing before the sign-in answers
		TestServer.waitFor(() -> !UnityPlayer.sMessages.isEmpty());
		// Drains anything still queued, so a second, late message would show up in the size check.
		ShadowLooper.idleMainLooper();
		assertEquals(1, UnityPlayer.sMessages.size());
		assertArrayEquals(new String[]{"LoginObject", "OnLogin", "1"}, UnityPlayer.sMessages.get(0));
		// The signed-in account now carries a non-empty player id.
		assertTrue(Extend.getAccount().player.id.length() > 0);
	}

	@Test
	public void payIsUnpaidUnlessTheBillingAnswersPaid() {
		FitfunPay.showPay("tx1", "prop7", "Gold", "6", "gold_6", "Shop", "OnPay");
		TestServer.waitFor(() -> UnityPlayer.sMessages.size() == 1);
		// Without a paid answer, the game gets -1 and the player gets a failure toast carrying
		// that code.
		assertArrayEquals(new String[]{"Shop", "OnPay", "-1"}, UnityPlayer.sMessages.get(0));
		ShadowLooper.idleMainLooper();
		assertTrue(lastToast(), lastToast().startsWith("支付失败,错误码：-1"));
		Whale.answerNextPayPaid();
		FitfunPay.showPay("tx2", "prop8", "Gold", "6", "gold_6", "Shop", "OnPay");
		TestServer.waitFor(() -> UnityPlayer.sMessages.size() == 2);
		// Once answerNextPayPaid is set, the result is the second argument (prop8), not the first
		// (tx2).
		assertArrayEquals(new String[]{"Shop", "OnPay", "prop8"}, UnityPlayer.sMessages.get(1));
	}

	@Test
	public void exitConfirmedReportsExitServerAndFinishesTheGame() {
		FitfunPay.exit(0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Cancelling the exit dialog reports nothing and leaves the game running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(Whale.sReports.isEmpty());
		FitfunPay.exit(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("exitServer", Whale.sReports.get(0).get("type"));
		assertTrue(game.isFinishing());
	}

	@Test
	public void lifecycleCallsReachTheSdk() {
		FitfunPay.onResume();
		FitfunPay.onPause();
		FitfunPay.onStop();
		FitfunPay.onNewIntent(new Intent("push"));
		FitfunPay.onActivityResult(7, Activity.RESULT_OK, null);
		FitfunPay.onDestroy();
		// Each call is recorded after setUp's onCreate, in call order. The intent's action is
		// appended to onNewIntent, and the request and result codes to onActivityResult (RESULT_OK
		// is -1).
		assertEquals(Arrays.asList("onCreate", "onResume", "onPause", "onStop", "onNewIntent push",
				"onActivityResult 7 -1", "onDestroy"), Whale.sLifecycle);
	}

	@Test
	public void roleKeysReportTheRoleSplitFromItsString() {
		// The role string is split on '-' into id, name, level, power and vip, in that order; the
		// last report (1001-Hero-13-3600-4) is checked field by field.
		FitfunPay.FitfunSetAny("createRole", "1001-Hero-12-3500-3");
		FitfunPay.FitfunSetAny("enterServer", "1001-Hero-12-3500-3");
		FitfunPay.FitfunSetAny("levelUp", "1001-Hero-13-3600-4");
		assertEquals(3, Whale.sReports.size());
		HashMap<String, Object> last = Whale.sReports.get(2);
		assertEquals("createRole", Whale.sReports.get(0).get("type"));
		assertEquals("enterServer", Whale.sReports.get(1).get("type"));
		assertEquals("levelUp", last.get("type"));
		assertEquals("1001", last.get("roleId"));
		assertEquals("Hero", last.get("roleName"));
		assertEquals("13", last.get("roleLevel"));
		assertEquals("3600", last.get("power"));
		assertEquals("4", last.get("vip"));
	}

	@Test
	public void communityKeysOpenTheMainScreenAndItsCustomerService() {
		FitfunPay.FitfunSetAny("startBBSActivity", "");
		Intent bbs = shadowOf(game).getNextStartedActivity();
		assertEquals(GsdSdkMainActivity.class.getName(), bbs.getComponent().getClassName());
		// Both keys open the same main activity, and only the customer extra differs. Each read's
		// default is the opposite of the expected value, so a missing extra fails the check.
		assertFalse(bbs.getBooleanExtra(GsdSdkMainActivity.INTENT_EXTRA_CUSTOMER, true));
		FitfunPay.FitfunSetAny("GetCustomerService", "");
		Intent service = shadowOf(game).getNextStartedActivity();
		assertEquals(GsdSdkMainActivity.class.getName(), service.getComponent().getClassName());
		assertTrue(service.getBooleanExtra(GsdSdkMainActivity.INTENT_EXTRA_CUSTOMER, false));
	}

	@Test
	public void exchangeCdkeyHandsTheCodeToTheGiftCodeServiceAndShowsItsAnswer() {
		FitfunPay.FitfunSetAny("exchangeCDKEY", "");
		PopupWindow popup = popup();
		assertTrue(popup.isShowing());
		// An empty code is refused before anything is sent. The same button is then used with an
		// unknown code, and again with that code after addCode.
		view(popup, "fitfun_cdkey_exchange").performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Enter the exchange code first", lastToast());
		((EditText) view(popup, "fitfun_cdkey_edit")).setText("AB12");
		view(popup, "fitfun_cdkey_exchange").performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Not exchanged: no such code AB12", lastToast());
		GiftCodeService.addCode("AB12", "60 gold");
		view(popup, "fitfun_cdkey_exchange").performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Exchanged: 60 gold", lastToast());
		// The close button dismisses the popup.
		view(popup, "fitfun_cdkey_close").performClick();
		assertFalse(popup.isShowing());
	}

	@Test
	public void customerBindingPopupBindsThePhone() {
		// Binding needs a signed-in player. The player line first shows no phone, and once the
		// bind answer arrives it ends with the new number.
		login();
		FitfunPay.FitfunSetAny("showCustomerBinding", "");
		PopupWindow popup = popup();
		TextView player = (TextView) view(popup, "fitfun_binding_player");
		assertTrue(player.getText().toString(), player.getText().toString().endsWith("phone: none"));
		((EditText) view(popup, "fitfun_binding_phone")).setText("13800000000");
		((EditText) view(popup, "fitfun_binding_code")).setText("1234");
		view(popup, "fitfun_binding_bind").performClick();
		TestServer.waitFor(() -> player.getText().toString().endsWith("phone: 13800000000"));
	}

	@Test
	public void bindPhoneTakesPhoneAndCodeFromItsString() {
		login();
		// The string holds the phone and the code joined by '-'. After the binding's toast, the
		// account holds the phone and a "phone" bind type.
		FitfunPay.FitfunSetAny("bindPhone", "13900000000-5678");
		TestServer.waitFor(() -> "手机绑定成功".equals(lastToast()));
		assertEquals("13900000000", Extend.getAccount().player.phone);
		assertEquals("phone", Extend.getAccount().player.bind_type);
	}
}
