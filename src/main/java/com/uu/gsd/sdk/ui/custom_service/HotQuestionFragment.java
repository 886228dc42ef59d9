package com.uu.gsd.sdk.ui.custom_service;

import android.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.uu.gsd.sdk.BaseTabFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.client.AccountClient;
import com.uu.gsd.sdk.client.CustomerServiceClient;
import com.uu.gsd.sdk.ui.custom_service.land.GsdLandGameQFragment;
import com.uu.gsd.sdk.ui.custom_service.land.GsdLandMyQFragment;
import com.uu.gsd.sdk.ui.custom_service.land.GsdLandReportPlugFragment;
import com.uu.gsd.sdk.ui.custom_service.land.QuestionItemAdapter;

/**
 * The main screen's customer-service tab (also the whole screen in customer-service-only mode):
 * the hot questions (a tap shows the answer) and the entries to report a game or a charge
 * problem, to my questions and to my suggestions. In landscape (layout-land) the entries open the
 * landscape pages of custom_service.land: game question, suggestion, bug and cheat reports, my
 * questions; password, security question and phone open their account page for the account's
 * state (LandAccountCallback).
 */
public class HotQuestionFragment extends BaseTabFragment {

	/**
	 * openEntry matches these names by index, so reordering them changes which page an entry
	 * opens.
	 */
	private static final String[] ENTRIES = {"gsd_entry_game", "gsd_entry_charge", "gsd_entry_my_question",
			"gsd_entry_my_suggest"};
	/**
	 * landPage matches the first five by index. The last three are left to LandAccountCallback,
	 * which matches them by name.
	 */
	private static final String[] LAND_ENTRIES = {"gsd_entry_game", "gsd_entry_suggest", "gsd_entry_bug",
			"gsd_entry_report_plug", "gsd_entry_my_question", "gsd_entry_password", "gsd_entry_security", "gsd_entry_phone"};

	ListView hotListView;
	QuestionItemAdapter hotAdapter;

	@Override
	protected String getLayoutName() {
		return "gsd_frg_hot_question";
	}

	@Override
	protected void initViews() {
		hotListView = (ListView) findViewByName("lv_hot_question");
		hotAdapter = new QuestionItemAdapter(mContext, MR.getIdByLayoutName(mContext, "gsd_cs_item_hot_question"));
		hotListView.setAdapter(hotAdapter);
		hotListView.setOnItemClickListener(new HotQuestionClickListener(this));
		HotEntryClickListener entryListener = new HotEntryClickListener(this);
		// The portrait and landscape layouts hold different entries, so only the set for the
		// current orientation is bound.
		for (String entry : SdkConfig.getInstance().isLandscape() ? LAND_ENTRIES : ENTRIES) {
			findViewByName(entry).setOnClickListener(entryListener);
		}
	}

	@Override
	protected void initData() {
		CustomerServiceClient.getInstance(mContext).getHotTopic(this, new HotQuestionCallback(this, mContext, null));
	}

	/**
	 * Opens the page behind an entry: a landscape page when the screen is landscape
	 * (SdkConfig.isLandscape()), else a portrait one.
	 */
	final void openEntry(View entry) {
		// The entry is identified by its view's resource name (e.g. "gsd_entry_game"), so these
		// views must keep those ids.
		String name = getResources().getResourceEntryName(entry.getId());
		Fragment page;
		if (SdkConfig.getInstance().isLandscape()) {
			page = landPage(name);
			// A null page means password, security or phone. Their page depends on the account's
			// state, so the profile is fetched first and LandAccountCallback opens the page.
			if (page == null) {
				showLoading();
				AccountClient.getInstance(mContext).getUserProfile(new LandAccountCallback(this, mContext, name));
				return;
			}
		} else if (ENTRIES[0].equals(name)) {
			page = new GsdGameQuestionFragment();
		} else if (ENTRIES[1].equals(name)) {
			page = new GsdChargeQuestionFragment();
		} else if (ENTRIES[2].equals(name)) {
			page = new GsdMyQuestionFragment();
		} else {
			page = new GsdMySuggestFragment();
		}
		showFragment(page);
	}

	private static Fragment landPage(String name) {
		if (LAND_ENTRIES[0].equals(name)) {
			// The first three entries share one page class and differ only in the number passed.
			return GsdLandGameQFragment.newInstance(12);
		} else if (LAND_ENTRIES[1].equals(name)) {
			return GsdLandGameQFragment.newInstance(2001);
		} else if (LAND_ENTRIES[2].equals(name)) {
			return GsdLandGameQFragment.newInstance(2003);
		} else if (LAND_ENTRIES[3].equals(name)) {
			return new GsdLandReportPlugFragment();
		} else if (LAND_ENTRIES[4].equals(name)) {
			return new GsdLandMyQFragment();
		}
		return null;
	}
}
