package com.uu.gsd.sdk.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.TestServer;
import com.uu.gsd.sdk.client.ApiRequestSender;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;
import com.uu.gsd.sdk.ui.GsdWebViewFragment;
import com.uu.gsd.server.Store;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The main screen's index tab: the game guides, a guide's H5 page, the info bar's figures. */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {

	@Test
	public void indexTabShowsTheGuidesOpensAGuidesPageAndTheInfoBarShowsTheServersFigures() {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// Signed in before, so the online count that the tab asks for holds this player.
		TestServer.signIn(game);
		GsdSdkPlatform.getInstance().startBbsSdkMain(game, false);
		GsdSdkMainActivity main = Robolectric.buildActivity(GsdSdkMainActivity.class,
				shadowOf(game).getNextStartedActivity()).setup().get();
		IndexFragment index = (IndexFragment) main.getFragmentByIndex(GsdSdkMainActivity.TAB_INDEX);
		ListView list = (ListView) MR.getViewByIdName(main, index.getView(), "gsd_lv");
		// Rows: the pull header, the categories, then the guides.
		TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);

		TestServer.Answer first = new TestServer.Answer();
		ApiRequestSender.getInstance(main).requestFirstPage(first);
		JSONObject guide = first.await().data.optJSONArray("list").optJSONObject(0);
		ShadowLooper.idleMainLooper();
		View row = list.getChildAt(2);
		assertEquals(guide.optString("title"),
				((TextView) MR.getViewByIdName(main, row, "gsd_tv_title")).getText().toString());

		TestServer.waitFor(() -> main.findViewById(MR.getIdByIdName(main, "layout_info")).isShown());
		TextView online = (TextView) main.findViewById(MR.getIdByIdName(main, "tv_online"));
		assertEquals(String.format("Online: %d", Store.onlineCount()), online.getText().toString());

		row.performClick();
		ShadowLooper.idleMainLooper();
		Fragment top = main.getFragmentManager().findFragmentById(MR.getIdByIdName(main, "container"));
		assertTrue(top instanceof GsdWebViewFragment);
		assertTrue(index.isHidden());
		WebView web = (WebView) MR.getViewByIdName(main, top.getView(), "wv_content");
		assertEquals(guide.optString("url"), shadowOf(web).getLastLoadedUrl());
		assertEquals(guide.optString("title"),
				((TextView) MR.getViewByIdName(main, top.getView(), "title_bar_title")).getText().toString());

		// Back returns to the index tab's guides.
		top.getFragmentManager().popBackStack();
		ShadowLooper.idleMainLooper();
		assertSame(index, main.getFragmentByIndex(GsdSdkMainActivity.TAB_INDEX));
		assertTrue(index.getView().isShown());
	}
}
