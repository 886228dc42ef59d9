/*
 * Robolectric tests of GsdModifyPassFragment in its two modes, run against a local test server
 * whose Store holds users and their passwords. setUp builds a host activity, starts the server and
 * signs in a fresh user by putting a new session into SdkConfig. Each test therefore starts with a
 * user who has no password unless the test seeds one. open passes the mode through the fragment's
 * arguments and idles the main looper so the page's views exist before typing and clicks reach
 * them. Each result is checked twice: by the toast the user sees and by the password Store kept.
 */
package com.uu.gsd.sdk.ui.clubcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.uu.gsd.sdk.BaseScreenTest;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.TestServer;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordScreenTest {

	private BaseScreenTest.Host host;
	private String uid;

	@Before
	public void setUp() {
		host = Robolectric.buildActivity(BaseScreenTest.Host.class).setup().get();
		TestServer.start();
		// The user id is kept so tests can seed and read this user's password in Store directly,
		// without going through the page.
		uid = Store.newUser(null).optString("uid");
		SdkConfig.getInstance().setGsdam(Store.newSession(uid));
	}

	/**
	 * With true the page shows the first-password fields (gsd_user_set_pass); with false it shows
	 * the old, new and confirm fields used to change a password.
	 */
	private GsdModifyPassFragment open(boolean setPassword) {
		GsdModifyPassFragment page = new GsdModifyPassFragment();
		Bundle args = new Bundle();
		args.putBoolean("set_password", setPassword);
		page.setArguments(args);
		host.showFragment(page);
		ShadowLooper.idleMainLooper();
		return page;
	}

	private static void type(GsdModifyPassFragment page, String id, String text) {
		((EditText) page.findView(id)).setText(text);
	}

	private void waitForToast(String text) {
		// Server-backed toasts appear only after the answer arrives, so this waits for the text
		// instead of reading the latest toast once.
		TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aWrongOldPasswordIsRefusedAndTheRightOneChangesIt() {
		Store.setPassword(uid, "secret1");
		GsdModifyPassFragment page = open(false);
		type(page, "gsd_user_old_pass", "wrong1");
		type(page, "gsd_user_new_pass", "secret2");
		type(page, "gsd_user_confirm_pass", "secret2");
		page.findView("btn_confirm").performClick();
		waitForToast("wrong old password");
		// A refused change leaves the page in place and Store's password untouched.
		assertTrue(page.isAdded());
		assertEquals("secret1", Store.password(uid));

		// Only the old field is retyped; the new and confirm fields keep their earlier matching
		// text.
		type(page, "gsd_user_old_pass", "secret1");
		page.findView("btn_confirm").performClick();
		waitForToast(MR.getStringByName(host, "gsd_update_success"));
		assertEquals("secret2", Store.password(uid));
		// On success the page removes itself, but only after the answer, so this waits rather than
		// checking at once.
		TestServer.waitFor(() -> !page.isAdded());
		for (ShadowLog.LogItem line : ShadowLog.getLogs()) {
			assertFalse(line.msg, line.msg.contains("secret")); // the request's log holds no password
		}
	}

	@Test
	public void aFirstPasswordIsCheckedThenSetThroughTheSignInSdk() {
		GsdModifyPassFragment page = open(true);
		type(page, "gsd_user_set_pass", "abc");
		page.findView("btn_confirm").performClick();
		// The six-character and match checks run on the device before any request. That is why the
		// toast is read at once with no wait, and why Store still has no password afterwards.
		assertEquals(MR.getStringByName(host, "gsd_plz_input_pwd_over_six"), ShadowToast.getTextOfLatestToast());
		type(page, "gsd_user_set_pass", "abcdef");
		type(page, "gsd_user_confirm_pass", "abcdeg");
		page.findView("btn_confirm").performClick();
		assertEquals(MR.getStringByName(host, "gsd_two_pwd_not_match"), ShadowToast.getTextOfLatestToast());
		assertNull(Store.password(uid));

		// The show-password toggle shows the text, and masks it again.
		EditText field = (EditText) page.findView("gsd_user_set_pass");
		ToggleButton toggle = (ToggleButton) page.findView("gsd_tb_set");
		// The toggle switches the field's input type; unchecking must restore both the text class
		// and the password variation, not the variation alone.
		toggle.setChecked(true);
		assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, field.getInputType());
		toggle.setChecked(false);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, field.getInputType());

		type(page, "gsd_user_confirm_pass", "abcdef");
		page.findView("btn_confirm").performClick();
		waitForToast(MR.getStringByName(host, "gsd_set_pwd_success"));
		assertEquals("abcdef", Store.password(uid));
		TestServer.waitFor(() -> !page.isAdded());
	}
}
