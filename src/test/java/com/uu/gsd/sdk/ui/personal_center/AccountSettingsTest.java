/*
 * Exercises the account settings screens in a test host against the test server: binding and then
 * changing a phone with sent verification codes, setting a first password, setting a security
 * question and real-name verification. Each test runs as a freshly made user whose session and
 * profile are put into SdkConfig in setUp. Pages are driven by typing into fields and clicking
 * views found by id name, and results are awaited with TestServer.waitFor. Pages pushed by a click
 * are reached through top(), and outcomes are checked both on screen and in Store.
 */
package com.uu.gsd.sdk.ui.personal_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.BaseScreenTest;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.TestServer;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.ui.clubcard.GsdBoundMobileFragment;
import com.uu.gsd.sdk.ui.clubcard.GsdModifyPassFragment;
import com.uu.gsd.server.CardHandlers;
import com.uu.gsd.server.Store;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

	private BaseScreenTest.Host host;
	private String uid;

	@Before
	public void setUp() {
		host = Robolectric.buildActivity(BaseScreenTest.Host.class).setup().get();
		TestServer.start();
		JSONObject user = Store.newUser(null);
		uid = user.optString("uid");
		// The new user's session and profile go straight into SdkConfig, so each test runs as its
		// own new account.
		SdkConfig.getInstance().setGsdam(Store.newSession(uid));
		SdkConfig.getInstance().setUser(GsdUser.parse(user));
	}

	private <T extends Fragment> T open(T page) {
		host.showFragment(page);
		// Idles the looper so the transaction commits and the page's views exist before the caller
		// looks them up.
		ShadowLooper.idleMainLooper();
		return page;
	}

	private BaseFragment top() {
		ShadowLooper.idleMainLooper();
		int n = host.getFragmentManager().getBackStackEntryCount();
		// Pushed pages are tagged gsd_page_ plus their back-stack index, so with three entries the
		// top one is gsd_page_2; the looper is idled first so a navigation just clicked has been
		// committed.
		return (BaseFragment) host.getFragmentManager().findFragmentByTag("gsd_page_" + (n - 1));
	}

	private static String text(BaseFragment page, String id) {
		return ((TextView) page.findView(id)).getText().toString();
	}

	private static void type(BaseFragment page, String id, String text) {
		((EditText) page.findView(id)).setText(text);
	}

	private static void click(BaseFragment page, String id) {
		page.findView(id).performClick();
	}

	private GsdActSettingFragment openSettings(String shown) {
		GsdActSettingFragment settings = open(new GsdActSettingFragment());
		// The expected text shows only once the account has loaded from the server, so the wait
		// also marks the end of that load.
		TestServer.waitFor(() -> shown.equals(text(settings, "tv_bounded_mobile")));
		return settings;
	}

	/** Sends the code to the phone and types in the one that the server sent. */
	private void sendAndType(BaseFragment page, String send, String phone, String codeField) {
		click(page, send);
		// sentCode stays null until the server has handled the send; the code it recorded for that
		// phone is then typed in.
		TestServer.waitFor(() -> CardHandlers.sentCode(phone) != null);
		type(page, codeField, CardHandlers.sentCode(phone));
	}

	@Test
	public void aPhoneBoundWithTheSentCodeShowsInTheSettingsThenChanges() {
		GsdActSettingFragment first = openSettings("Not bound");
		click(first, "ll_bind_phone");
		BaseFragment bind = top();
		assertTrue(bind instanceof GsdBoundMobileFragment);
		type(bind, "gsd_mobile_edittext", "13812345678");
		sendAndType(bind, "btn_resend", "13812345678", "gsd_validcode_edittext");
		String code = text(bind, "gsd_validcode_edittext");
		// Types a code that surely differs from the sent one: 000000, or 111111 when 000000 was
		// sent.
		type(bind, "gsd_validcode_edittext", code.equals("000000") ? "111111" : "000000");
		click(bind, "btn_confirm");
		TestServer.waitFor(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
		// A refused code leaves the bind page on top.
		assertTrue(top() == bind);

		type(bind, "gsd_validcode_edittext", code);
		click(bind, "btn_confirm");
		// Success pops back to the first settings page, which shows the phone masked: 13812345678
		// becomes 138****5678.
		TestServer.waitFor(() -> top() == first && "138****5678".equals(text(first, "tv_bounded_mobile")));
		first.goBack();
		// Reopened so the masked number is checked as loaded again, not only as updated in place.
		GsdActSettingFragment settings = openSettings("138****5678");

		// Change it: the old phone's code first, then the new phone's.
		click(settings, "ll_bind_phone");
		BaseFragment change = top();
		ViewFlipper pages = (ViewFlipper) change.findView("vf_content");
		assertEquals("138****5678", text(change, "tv_phone"));
		click(change, "btn_change_mobile");
		sendAndType(change, "btn_old_mobile_send", "13812345678", "et_old_mobile_code");
		click(change, "btn_check_old");
		// Waits for the flipper's third child, the new-phone step, which shows once the server has
		// accepted the old phone's code.
		TestServer.waitFor(() -> pages.getDisplayedChild() == 2);
		type(change, "et_new_mobile", "13900001111");
		sendAndType(change, "btn_new_mobile_send", "13900001111", "et_new_mobile_code");
		click(change, "btn_check_new");
		TestServer.waitFor(() -> top() == settings && "139****1111".equals(text(settings, "tv_bounded_mobile")));
		// The server keeps the full new number, while the settings show it masked.
		assertEquals("13900001111", Store.user(uid).optString("mobile"));
	}

	@Test
	public void aMobileGivenAsArgumentShowsBeforeTheAccountLoads() {
		GsdActSettingFragment settings = new GsdActSettingFragment();
		Bundle args = new Bundle();
		args.putString("001", "13812345678");
		settings.setArguments(args);
		host.showFragment(settings);
		// Shown before the account's answer, which comes through the looper.
		host.getFragmentManager().executePendingTransactions();
		assertEquals("138****5678", text(settings, "tv_bounded_mobile"));
		TestServer.waitFor(() -> settings.user != null && !settings.isLoading()); // its answer must not reach the next test
	}

	/** Opens the security question from the settings and sets the second one, with the password. */
	private GsdPwdSecurityFragment setSecurityQuestion(GsdActSettingFragment settings, String password) {
		click(settings, "ll_pwd_security");
		GsdPwdSecurityFragment security = (GsdPwdSecurityFragment) top();
		TestServer.waitFor(() -> security.questionListView.getCount() > 0);
		// Picks position 1, which is why the shown question is later compared with
		// questions.get(1).
		security.questionListView.performItemClick(null, 1, 1);
		type(security, "et_answer", "Hill School");
		type(security, "et_pwd", password);
		click(security, "btn_submit");
		// The block for an already set question becomes visible only after the server accepts the
		// submission.
		TestServer.waitFor(() -> security.findView("ll_has_security").getVisibility() == View.VISIBLE);
		return security;
	}

	@Test
	public void aNewAccountSetsAFirstPasswordThenASecurityQuestion() {
		GsdActSettingFragment settings = openSettings("Not bound");
		click(settings, "ll_modify_pwd");
		TestServer.waitFor(() -> top() instanceof GsdModifyPassFragment);
		BaseFragment password = top();
		// The modify-password section is hidden, so the page only sets a first password.
		assertEquals(View.GONE, password.findView("layout_modify_password").getVisibility());
		type(password, "gsd_user_set_pass", "first1");
		type(password, "gsd_user_confirm_pass", "first1");
		click(password, "btn_confirm");
		TestServer.waitFor(() -> top() == settings);
		// The password typed twice is what the server now holds for this user.
		assertEquals("first1", Store.password(uid));

		setSecurityQuestion(settings, "first1").goBack();

		// Now that it has one, the same entry changes the password.
		click(settings, "ll_modify_pwd");
		TestServer.waitFor(() -> top() != settings);
		assertEquals(View.GONE, top().findView("layout_set_password").getVisibility());
	}

	@Test
	public void theSecurityQuestionIsSetWithThePasswordAndShownAfterwards() {
		// Set straight in the store, so this test needs no trip through the password page.
		Store.setPassword(uid, "secret1");
		GsdActSettingFragment settings = openSettings("Not bound");
		GsdPwdSecurityFragment security = setSecurityQuestion(settings, "secret1");
		String question = text(security, "tv_my_question");
		assertEquals(security.questions.get(1), question);

		// The settings heard of it and open the question already set.
		TestServer.waitFor(() -> question.equals(settings.securityQuestion));
		security.goBack();
		click(settings, "ll_pwd_security");
		// Reopened from the settings, the page shows the question that is already set.
		assertEquals(question, text(top(), "tv_my_question"));
	}

	@Test
	public void theRealNameCheckRefusesABadIdNumberAndKeepsAGoodOne() {
		GsdRealAuthFragment auth = open(GsdRealAuthFragment.newInstance());
		TestServer.waitFor(() -> "Not verified yet".equals(text(auth, "tv_auth_state")));
		type(auth, "et_real_name", "Wang Fang");
		type(auth, "et_id_number", "110105194912310021");
		click(auth, "btn_submit");
		// The server refuses the first number and the refusal shows as a toast.
		TestServer.waitFor(() -> "invalid id number".equals(ShadowToast.getTextOfLatestToast()));

		type(auth, "et_id_number", "11010519491231002X");
		click(auth, "btn_submit");
		// Expected masking: only the name's first letter, and the number's first three and last
		// four characters.
		String done = "Verified: W**, 110***********002X";
		TestServer.waitFor(() -> done.equals(text(auth, "tv_auth_state")));
		// Once verified the form is hidden.
		assertEquals(View.GONE, auth.findView("ll_auth_form").getVisibility());
		auth.goBack();
		GsdRealAuthFragment again = open(GsdRealAuthFragment.newInstance());
		// A new instance reads the verified state back from the server.
		TestServer.waitFor(() -> done.equals(text(again, "tv_auth_state")));
	}
}
