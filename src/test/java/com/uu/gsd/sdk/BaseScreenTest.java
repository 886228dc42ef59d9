/*
 * Exercises BaseFragmentActivity and BaseFragment through minimal subclasses that record which
 * hooks run and in what order. Host gives its root the container id and logs each back-stack count
 * it is told. Page inflates a platform list-item layout and logs its hooks. Showing a page or
 * going back takes effect only once the main looper runs, so each test idles before it checks
 * anything.
 */
package com.uu.gsd.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseScreenTest {

	/** A main screen with just the page container; it records the back-stack hooks. */
	public static class Host extends BaseFragmentActivity {
		final List<String> counts = new ArrayList<String>();

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The root gets the id behind the name "container" before it becomes the content view.
			mRootView = new FrameLayout(this);
			mRootView.setId(MR.getIdByIdName(this, "container"));
			setContentView(mRootView);
		}

		@Override
		protected void onFragmentAdd(int fragmentCount) {
			counts.add("add" + fragmentCount);
		}

		@Override
		protected void onFragmentRemove(int fragmentCount) {
			counts.add("remove" + fragmentCount);
		}
	}

	/** A page that names its layout and records which hooks the base ran. */
	public static class Page extends BaseFragment {
		final List<String> hooks = new ArrayList<String>();
		TextView text;

		@Override
		protected String getLayoutName() {
			// A framework layout named with the android: prefix, so the test needs no resources of
			// its own; text1 is looked up the same way.
			return "android:layout/simple_list_item_1";
		}

		@Override
		protected void initViews() {
			text = (TextView) findViewByName("android:id/text1");
			hooks.add("initViews");
		}

		@Override protected void initView() { hooks.add("initView"); }
		@Override protected void initData() { hooks.add("initData"); }
		@Override protected void loadInitialData() { hooks.add("loadInitialData"); }
		@Override protected void loadProfile() { hooks.add("loadProfile"); }
		@Override protected void onReady() { hooks.add("onReady"); }
		@Override protected void loadData() { hooks.add("loadData"); }
		@Override public void onFragmentResume() { hooks.add("onFragmentResume"); }
		@Override public void refreshContent() { hooks.add("refreshContent"); }
		@Override public void refreshAdapter() { hooks.add("refreshAdapter"); }
	}

	private static void idle() {
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void pageLayoutIsInflatedAndStartHooksRun() {
		ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
		Host host = controller.get();
		Page page = new Page();
		host.showFragment(page);
		idle();
		assertNotNull(page.text);
		assertSame(page.rootView, page.getView());
		assertSame(host, page.context);
		assertEquals("[initViews, initView, initData, loadInitialData, loadProfile, onReady, loadData, "
				+ "onFragmentResume]", page.hooks.toString());

		// Back from another app: the page reloads what it shows.
		page.hooks.clear();
		// Pausing and resuming the activity runs refreshContent and then onFragmentResume, without
		// repeating any start hook.
		controller.pause().resume();
		assertEquals("[refreshContent, onFragmentResume]", page.hooks.toString());
	}

	@Test
	public void pagesStackOverEachOtherAndBackStackCountsReachTheScreen() {
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		Page first = new Page();
		Page second = new Page();
		host.showFragment(first);
		idle();
		// A page can show the next page itself. The page underneath is hidden rather than removed,
		// so it comes back after goBack.
		first.showFragment(second);
		idle();
		assertTrue(first.isHidden());
		assertEquals(View.VISIBLE, second.getView().getVisibility());

		first.hooks.clear();
		second.goBack();
		idle();
		assertFalse(first.isHidden());
		// Returning to a page refreshes its adapter, not its content, unlike a return from another
		// app.
		assertEquals("[refreshAdapter, onFragmentResume]", first.hooks.toString());
		first.goBack();
		idle();
		// Each page reports the same number when added and when removed, 0 for the first and 1 for
		// the second, and the stack ends empty.
		assertEquals("[add0, add1, remove1, remove0]", host.counts.toString());
		assertEquals(0, host.mFragmentManager.getBackStackEntryCount());
	}
}
