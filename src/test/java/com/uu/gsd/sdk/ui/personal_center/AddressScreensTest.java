/*
 * Drives the address manager and its add-and-edit page in a test host, each test as a new account
 * without a default address, so the list starts empty. Addresses are added and edited through the
 * editor and its region picker, and after each server round trip the rows are redrawn through the
 * list's adapter. The default mark is followed both in the rows and in SdkConfig's default
 * address. The second test checks the toasts shown for a short phone number and an empty name.
 */
package com.uu.gsd.sdk.ui.personal_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.BaseScreenTest;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.TestServer;
import com.uu.gsd.sdk.ui.mall.AddressSelectFragment;

import com.uu.gsd.server.Store;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressScreensTest {

	private BaseScreenTest.Host host;
	private AddressManagerFragment manager;

	@Before
	public void setUp() {
		host = Robolectric.buildActivity(BaseScreenTest.Host.class).setup().get();
		// A new account for each test: no addresses yet.
		TestServer.start();
		JSONObject user = Store.newUser(null);
		SdkConfig.getInstance().setGsdam(Store.newSession(user.optString("uid")));
		// Cleared so a default does not carry over from an earlier test through the shared
		// SdkConfig instance.
		SdkConfig.getInstance().setDefaultAddress(null);
		manager = new AddressManagerFragment();
		host.showFragment(manager);
		// Waits for the empty list, so each test starts after the manager's first load.
		waitForList(0);
	}

	private Fragment top() {
		ShadowLooper.idleMainLooper();
		int n = host.getFragmentManager().getBackStackEntryCount();
		return host.getFragmentManager().findFragmentByTag("gsd_page_" + (n - 1));
	}

	private static View view(Fragment f, String id) {
		return ((BaseFragment) f).findView(id);
	}

	private ListView list() {
		return (ListView) view(manager, "gsd_lv");
	}

	private void waitForList(int count) {
		// Visible means the manager is back on top after the editor closed, and not loading means
		// the server's list has been applied.
		TestServer.waitFor(() -> !manager.isLoading() && manager.isVisible() && list().getCount() == count);
	}

	/** A text of a row as the list's adapter draws it; null when hidden. */
	private String row(int position, String id) {
		View row = list().getAdapter().getView(position, null, list());
		TextView text = (TextView) MR.getViewByIdName(host, row, id);
		// Returning null for a hidden view lets the tests assert with assertNull that a row shows
		// no default mark.
		return text.getVisibility() == View.VISIBLE ? text.getText().toString() : null;
	}

	/** Fills the editor on top and saves it; the region is picked as the first of each level. */
	private AddressAddAndModifyFragment fill(String name, String phone, String detail, boolean pickRegion) {
		AddressAddAndModifyFragment editor = (AddressAddAndModifyFragment) top();
		((EditText) view(editor, "gsd_tv_name")).setText(name);
		((EditText) view(editor, "gsd_tv_phone")).setText(phone);
		((EditText) view(editor, "gsd_tv_detail_address")).setText(detail);
		if (pickRegion) {
			view(editor, "gsd_ll_select_address").performClick();
			AddressSelectFragment picker = (AddressSelectFragment) top();
			// The three levels come in turn in the same list; the first two pick position 0 and
			// the last position 1, which the first test's assertion shows as Beijing Beijing
			// Xicheng.
			for (int level = 0; level < 3; level++) {
				ListView regions = (ListView) picker.findView("gsd_lv");
				regions.performItemClick(null, level == 2 ? 1 : 0, 0);
			}
			// After the third level the picker closes and the editor is on top again.
			assertTrue(top() == editor);
		}
		// A refused input keeps the editor on top, as the second test relies on.
		view(editor, "gsd_btn_submit").performClick();
		return editor;
	}

	@Test
	public void addressesAddedEditedMadeDefaultAndDeletedGoThroughTheList() {
		view(manager, "title_bar_right_iv").performClick();
		AddressAddAndModifyFragment editor = fill("Li Lei", "13800001111", "1 Main Street", true);
		assertEquals("Beijing Beijing Xicheng", ((TextView) view(editor, "gsd_tv_address")).getText().toString());
		waitForList(1);
		// The first address becomes the default.
		assertEquals("Li Lei", row(0, "tv_name"));
		assertEquals("Beijing Beijing Xicheng 1 Main Street", row(0, "tv_address"));
		// The first address added becomes the default.
		assertEquals("Default", row(0, "tv_default"));

		view(manager, "title_bar_right_iv").performClick();
		fill("Han Meimei", "13800002222", "2 Side Road", true);
		waitForList(2);
		assertNull(row(1, "tv_default"));

		// "Set as default" on the second row moves the mark.
		MR.getViewByIdName(host, list().getAdapter().getView(1, null, list()), "tv_set_default").performClick();
		TestServer.waitFor(() -> !manager.isLoading());
		assertNull(row(0, "tv_default"));
		// The default kept in SdkConfig moves with it, to the second address added.
		assertEquals("2", SdkConfig.getInstance().getDefaultAddress().id);

		// Edit the first: the editor shows it, and the change comes back in the list from the server.
		list().performItemClick(null, 0, 0);
		// Tapping a row opens the editor filled with that address.
		assertEquals("13800001111", ((EditText) view(top(), "gsd_tv_phone")).getText().toString());
		// No region pick, so the region stays as it was and only the street changes.
		fill("Li Lei", "13800001111", "9 New Street", false);
		waitForList(2);
		TestServer.waitFor(() -> "Beijing Beijing Xicheng 9 New Street".equals(row(0, "tv_address")));
		// The rows keep their order after the edit, so the default mark stays on row 1.
		assertEquals("Default", row(1, "tv_default"));

		// Delete the default one after confirming.
		list().performItemClick(null, 1, 0);
		view(top(), "title_bar_right_tv").performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Tapping the default row opens its editor, and deleting it there goes through a
		// confirmation dialog.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForList(1);
		assertEquals("Li Lei", row(0, "tv_name"));
		// With the default address deleted, SdkConfig has no default left.
		assertNull(SdkConfig.getInstance().getDefaultAddress());
	}

	@Test
	public void aWrongPhoneOrAnEmptyFieldIsRefused() {
		view(manager, "title_bar_right_iv").performClick();
		AddressAddAndModifyFragment editor = fill("Li Lei", "1380000", "1 Main Street", true);
		// A phone of seven digits is refused with a toast before anything is saved.
		assertEquals(MR.getStringByName(host, "gsd_plese_input_right_phone"), ShadowToast.getTextOfLatestToast());
		fill("", "13800001111", "1 Main Street", false);
		assertEquals(MR.getStringByName(host, "gsd_address_cannot_be_null"), ShadowToast.getTextOfLatestToast());
		// Both refusals keep the same editor on top.
		assertTrue(top() == editor);
	}
}
