/*
 * Robolectric tests in a landscape configuration, covering the landscape customer-service and
 * account pages reached from GsdSdkMainActivity's current page. setUp starts the test server and
 * launches the main activity from the intent that startBbsSdkMain fires with true. It then signs
 * in and checks that SdkConfig reports landscape. tearDown sets portrait back, because the
 * orientation lives in the SdkConfig instance that later tests also use. Pages are reached by
 * clicking entries and reading the top of the main activity's back stack. Server state is checked
 * through CustomerServiceClient, Store, ServiceHandlers and CardHandlers. The account tests adapt
 * to whether the user already has a password or phone, and the password test puts the first
 * password back at its end.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.TestServer;
import com.uu.gsd.sdk.client.CustomerServiceClient;
import com.uu.gsd.sdk.data.MyQuestionItem;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;
import com.uu.gsd.server.CardHandlers;
import com.uu.gsd.server.ServiceHandlers;
import com.uu.gsd.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The customer-service screens in landscape, opened from the customer-service-only main screen,
 * against the server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class LandServiceTest {

	private GsdSdkMainActivity main;

	@Before
	public void setUp() {
		TestServer.start();
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		GsdSdkPlatform.getInstance().startBbsSdkMain(game, true);
		Intent intent = shadowOf(game).getNextStartedActivity();
		main = Robolectric.buildActivity(GsdSdkMainActivity.class, intent).setup().get();
		TestServer.signIn(main);
		ShadowLooper.idleMainLooper();
		assertTrue(SdkConfig.getInstance().isLandscape());
	}

	@After
	public void tearDown() {
		SdkConfig.getInstance().setOrientation(android.content.res.Configuration.ORIENTATION_PORTRAIT);
	}

	/**
	 * Returns null when nothing has been pushed, so wait conditions can compare against it before
	 * any page exists. Otherwise the last entry's name is used as the fragment tag.
	 */
	private Fragment top() {
		int n = main.mFragmentManager.getBackStackEntryCount();
		return n == 0 ? null : main.mFragmentManager.findFragmentByTag(main.mFragmentManager.getBackStackEntryAt(n - 1).getName());
	}

	/**
	 * The cast is unchecked, so a page of the wrong type fails only where the caller assigns the
	 * result.
	 */
	private <T> T open(BaseFragment from, String entry) {
		from.findViewByName(entry).performClick();
		ShadowLooper.idleMainLooper();
		return (T) top();
	}

	private static void type(BaseFragment page, String idName, String text) {
		((EditText) page.findViewByName(idName)).setText(text);
	}

	/**
	 * The same red 40x30 PNG as in the portrait tests, under its own file name in the cache
	 * directory.
	 */
	private Intent pickedImage() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		File file = new File(main.getCacheDir(), "land_shot.png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return new Intent().setData(Uri.fromFile(file));
	}

	/** The colour of step i's name: done steps take the title colour. */
	private static int stepColor(GsdLandMyQDetailFragment page, int i) {
		ViewGroup labels = (ViewGroup) page.findViewByName("rl_text_container");
		// Step names sit at every second child of the container, so step i is child 2*i; for
		// example, step 3 is child 6.
		return ((TextView) labels.getChildAt(2 * i)).getCurrentTextColor();
	}

	@Test
	public void cheatReportIsListedUnderUnresolvedAndOpensItsDetailAtTheFirstStep() throws Exception {
		// In this mode the main activity opens on the customer-service tab, which is mCurrentPage.
		BaseFragment tab = (BaseFragment) main.mCurrentPage;
		GsdLandReportPlugFragment form = open(tab, "gsd_entry_report_plug");
		type(form, "gsd_edt_sever", "S2");
		type(form, "gsd_edt_role_name", "Rogue");
		type(form, "gsd_edt_contact_num", "13800138000");
		// nanoTime makes the description unique, so the detail check cannot match an earlier
		// report.
		String desc = "Speed hack seen " + System.nanoTime();
		type(form, "gsd_edt_detail", desc);
		form.findViewByName("gsd_btn_select_date").performClick();
		View popup = form.popupWindow.getContentView();
		MR.getViewByIdName(main, popup, "gsd_btn_date_confirm").performClick();
		form.onActivityResult(7, Activity.RESULT_OK, pickedImage());
		assertEquals(2, form.imageAdapter.getCount());
		// The network gone once the picture is up: the report fails, and the next tap sends it.
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so the network can be given back after the failed
		// attempt.
		NetworkInfo online = cm.getActiveNetworkInfo();
		form.findViewByName("gsd_btn_submit").performClick();
		// The network is removed right after the tap, while the send is under way; waiting for
		// loading to end covers that failed attempt.
		shadowOf(cm).setActiveNetworkInfo(null);
		TestServer.waitFor(() -> !form.isLoading());
		shadowOf(cm).setActiveNetworkInfo(online);
		form.findViewByName("gsd_btn_submit").performClick();
		TestServer.waitFor(() -> top() instanceof GsdLandCommitSuccessFragment);
		// The success page's bundle_param argument carries the new bug id.
		String bugId = top().getArguments().getString("bundle_param");

		GsdLandMyQFragment mine = open(tab, "gsd_entry_my_question");
		GsdLandQNotResolvedFragment list = (GsdLandQNotResolvedFragment) mine.currentFragment;
		// Questions load after the tab opens and the newest is first, so this waits until index 0
		// is the new report.
		TestServer.waitFor(() -> list.questions.size() > 0 && bugId.equals(((MyQuestionItem) list.questions.get(0)).evaluationId));
		TestServer.waitFor(() -> mine.resolvingCountText.getVisibility() == View.VISIBLE);
		ListView listView = list.listView;
		// The first data row sits after any header views, at the header count.
		listView.performItemClick(null, listView.getHeaderViewsCount(), 0);
		ShadowLooper.idleMainLooper();
		GsdLandMyQDetailFragment detail = (GsdLandMyQDetailFragment) top();
		TestServer.waitFor(() -> bugId.equals(detail.bugIdText.getText().toString()));
		assertEquals(desc, detail.descText.getText().toString());
		assertEquals(View.VISIBLE, detail.screenShotViews.get(0).getVisibility());
		// Idled again so step colours applied after the detail loads are in place before they are
		// read.
		ShadowLooper.idleMainLooper();
		int done = MR.getColorByName(main, "gsd_custom_color_title");
		// Just submitted: step 0 is in the title colour while step 1 still has the light main
		// colour.
		assertEquals(done, stepColor(detail, 0));
		assertEquals(MR.getColorByName(main, "gsd_custom_land_color_main_light"), stepColor(detail, 1));
	}

	/** A bug report (type 2003) that the desk has answered. */
	private String answeredBug(String desc) throws Exception {
		TestServer.Answer sent = new TestServer.Answer();
		// Code 2003 marks a bug report, and nanoTime keeps the text unique. The desk's reply
		// through ServiceHandlers.handle then makes it answered.
		CustomerServiceClient.getInstance(main).submitQuestion("test", "S1", "Hero", "2024-01-02 10:30", 2003,
				"13800138000", desc + " " + System.nanoTime(), null, null, null, sent);
		String bugId = sent.await().data.getString("bug_id");
		ServiceHandlers.handle(bugId, "Fixed in the next update");
		return bugId;
	}

	/**
	 * Linear search by evaluationId; returns -1 when the bug id is in no row.
	 */
	private static int indexOf(java.util.List questions, String bugId) {
		for (int i = 0; i < questions.size(); i++) {
			if (bugId.equals(((MyQuestionItem) questions.get(i)).evaluationId)) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void ratingAnAnsweredQuestionFromTheListResolvesIt() throws Exception {
		String bugId = answeredBug("Crash on login");
		GsdLandMyQFragment mine = open((BaseFragment) main.mCurrentPage, "gsd_entry_my_question");
		GsdLandQNotResolvedFragment inProgress = (GsdLandQNotResolvedFragment) mine.currentFragment;
		// The resolved tab loads answered questions only once its button is clicked; an answered
		// question must then be absent from the unresolved list.
		mine.findViewByName("gsd_btn_has_resolved").performClick();
		ShadowLooper.idleMainLooper();
		GsdLandQResolvedFragment answered = mine.resolvedFragment;
		TestServer.waitFor(() -> indexOf(answered.questions, bugId) >= 0);
		assertEquals(-1, indexOf(inProgress.questions, bugId));
		int pos = indexOf(answered.questions, bugId);
		View row = answered.adapter.getView(pos, null, answered.listView);
		// Satisfied on the row sends a rating. The item's evaluated field becomes "1", and a fresh
		// getView shows the rate buttons hidden.
		MR.getViewByIdName(main, row, "btn_question_satisfied").performClick();
		MyQuestionItem item = (MyQuestionItem) answered.questions.get(pos);
		TestServer.waitFor(() -> "1".equals(item.evaluated));
		row = answered.adapter.getView(pos, null, answered.listView);
		assertEquals(View.GONE, MR.getViewByIdName(main, row, "ll_question_rate").getVisibility());

		// Its detail: every step done, and the thanks instead of the buttons.
		answered.listView.performItemClick(null, answered.listView.getHeaderViewsCount() + pos, 0);
		ShadowLooper.idleMainLooper();
		GsdLandMyQDetailFragment detail = (GsdLandMyQDetailFragment) top();
		TestServer.waitFor(() -> "Fixed in the next update".equals(detail.replyText.getText().toString())
				&& detail.findViewByName("gsd_tv_thank_evaluate").getVisibility() == View.VISIBLE);
		// Once rated, the last step (child 6) takes the title colour.
		assertEquals(MR.getColorByName(main, "gsd_custom_color_title"), stepColor(detail, 3));

		// A row without its id sends no rating and leaves no loading view behind.
		item.evaluationId = "";
		answered.onClickEvalua(1, pos);
		assertFalse(answered.isLoading());
	}

	@Test
	public void notSatisfiedOnTheDetailSendsTheThreeRatingsAndMovesToTheLastStep() throws Exception {
		String bugId = answeredBug("Sound stops");
		GsdLandMyQDetailFragment detail = GsdLandMyQDetailFragment.newInstance(bugId, -1);
		main.showFragment(detail);
		ShadowLooper.idleMainLooper();
		TestServer.waitFor(() -> bugId.equals(detail.bugIdText.getText().toString())
				&& detail.findViewByName("gsd_ll_satisfied").getVisibility() == View.VISIBLE);
		int todo = MR.getColorByName(main, "gsd_custom_land_color_main_light");
		// Before any rating the last step still has the light main colour.
		assertEquals(todo, stepColor(detail, 3));

		detail.findViewByName("gsd_my_question_not_satisfied").performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((RatingBar) dialog.findViewById(MR.getIdByIdName(main, "rb_efficiency"))).setRating(3);
		dialog.findViewById(MR.getIdByIdName(main, "btn_evaluate_submit")).performClick();
		// The colour changes only after the server accepts the rating, so the wait is on that.
		TestServer.waitFor(() -> stepColor(detail, 3) != todo);
		assertEquals(View.VISIBLE, detail.findViewByName("gsd_tv_thank_evaluate").getVisibility());
		assertTrue(!dialog.isShowing());
		TestServer.Answer answer = new TestServer.Answer();
		CustomerServiceClient.getInstance(main).getQuestionDetail("test", bugId, answer);
		assertEquals("3", answer.await().data.getString("efficiency_rating"));
		assertEquals(4, answer.data.getInt("status"));
	}

	/** An account entry: the page opens once the account's profile is in. */
	private <T> T openAccount(String entry, Class<T> type) {
		// Remembers the current top so the wait can tell a new page was pushed. It also waits for
		// that page's view, because the entry loads the account's profile first.
		Fragment before = top();
		((BaseFragment) main.mCurrentPage).findViewByName(entry).performClick();
		TestServer.waitFor(() -> top() != before && top() != null && top().getView() != null);
		// type.cast throws ClassCastException if a different page came up.
		return type.cast(top());
	}

	@Test
	public void changingThePasswordWithAWrongOldOneIsRefused() {
		String uid = SdkConfig.getInstance().getUser().uid;
		String first = Store.password(uid);
		// A null password in Store means the page will offer to set one, so that is done first to
		// reach the change layout.
		if (first == null) {
			// No password yet: the page sets one (through the sign-in SDK's call).
			GsdLandModifyPassFragment set = openAccount("gsd_entry_password", GsdLandModifyPassFragment.class);
			assertEquals(View.VISIBLE, set.findViewByName("layout_set_password").getVisibility());
			type(set, "gsd_user_set_pass", "first1");
			type(set, "gsd_user_confirm_pass", "first1");
			set.findViewByName("btn_confirm").performClick();
			// Waits for Store to hold the new password and for the set page to close before
			// reopening the entry.
			TestServer.waitFor(() -> "first1".equals(Store.password(uid)) && top() != set);
		}
		String old = Store.password(uid);
		GsdLandModifyPassFragment page = openAccount("gsd_entry_password", GsdLandModifyPassFragment.class);
		assertEquals(View.VISIBLE, page.findViewByName("layout_modify_password").getVisibility());
		// The old password with one extra character is wrong. The page stays on top and Store
		// keeps the old password.
		type(page, "gsd_user_old_pass", old + "x");
		type(page, "gsd_user_new_pass", "second2");
		type(page, "gsd_user_confirm_pass", "second2");
		page.findViewByName("btn_confirm").performClick();
		TestServer.waitFor(() -> "wrong old password".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(old, Store.password(uid));
		assertTrue(top() == page);

		// Only the old field is retyped; the new and confirm fields keep their matching text.
		type(page, "gsd_user_old_pass", old);
		page.findViewByName("btn_confirm").performClick();
		TestServer.waitFor(() -> "second2".equals(Store.password(uid)) && top() != page);
		// Restores the password found at the start, null if there was none.
		Store.setPassword(uid, first);
	}

	@Test
	public void unbindingThePhoneNeedsTheCodeThatTheServerSent() {
		String uid = SdkConfig.getInstance().getUser().uid;
		Fragment phonePage = openAccount("gsd_entry_phone", Fragment.class);
		if (phonePage instanceof GsdLandBindMobileFragment) {
			// No phone yet: bind one on the landscape bind page.
			String phone = String.format("139%08d", System.nanoTime() % 100000000);
			BaseFragment bind = (BaseFragment) phonePage;
			type(bind, "gsd_mobile_edittext", phone);
			bind.findViewByName("btn_resend").performClick();
			// The code the server sent is read back from CardHandlers so it can be typed like a
			// received message.
			TestServer.waitFor(() -> CardHandlers.sentCode(phone) != null);
			type(bind, "gsd_validcode_edittext", CardHandlers.sentCode(phone));
			bind.findViewByName("btn_confirm").performClick();
			TestServer.waitFor(() -> phone.equals(Store.user(uid).optString("mobile")) && top() != bind);
			phonePage = openAccount("gsd_entry_phone", Fragment.class);
		}
		// Read after the optional bind, so it holds whichever number is now bound.
		String phone = Store.user(uid).optString("mobile");
		GsdLandUnbindMobileFragment page = (GsdLandUnbindMobileFragment) phonePage;
		assertEquals(phone, ((TextView) page.findViewByName("tv_bounded_phone")).getText().toString());
		page.findViewByName("btn_change_mobile").performClick();
		page.findViewByName("btn_old_mobile_send").performClick();
		// The send button is disabled once a code has gone out, so the wait covers both the
		// sending and the page's reaction.
		TestServer.waitFor(() -> CardHandlers.sentCode(phone) != null && !page.sendCodeButton.isEnabled());
		String code = CardHandlers.sentCode(phone);
		// Picks a code that surely differs from the sent one: "111111" if the sent code is
		// "000000", otherwise "000000".
		type(page, "et_old_mobile_code", code.equals("000000") ? "111111" : "000000");
		page.findViewByName("btn_check_old").performClick();
		TestServer.waitFor(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong code keeps the flipper on child 1 and leaves the phone bound in Store.
		assertEquals(1, page.flipper.getDisplayedChild());
		assertEquals(phone, Store.user(uid).optString("mobile"));

		type(page, "et_old_mobile_code", code);
		page.findViewByName("btn_check_old").performClick();
		// The right code unbinds the phone: the flipper moves to child 2 and Store's mobile
		// becomes empty.
		TestServer.waitFor(() -> page.flipper.getDisplayedChild() == 2);
		assertEquals("", Store.user(uid).optString("mobile"));
		// The sign-in name kept as it is: the page closes.
		assertEquals(Store.user(uid).optString("account"), page.signInNameEdit.getText().toString());
		page.findViewByName("gsd_btn_sumit_name").performClick();
		// Confirming the alert dialog accepts the unchanged sign-in name, after which the page
		// closes.
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(top() != page);
	}
}
