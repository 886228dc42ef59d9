package com.uu.gsd.sdk.ui.custom_service;

import android.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.uu.gsd.sdk.BaseTabFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.CustomerServiceClient;
import com.uu.gsd.sdk.ui.custom_service.land.QuestionItemAdapter;

/**
 * The main screen's customer-service tab (also the whole screen in customer-service-only mode):
 * the hot questions (a tap shows the answer) and the entries to report a game or a charge
 * problem, to my questions and to my suggestions.
 */
public class HotQuestionFragment extends BaseTabFragment {

	private static final String[] ENTRIES = {"gsd_entry_game", "gsd_entry_charge", "gsd_entry_my_question",
			"gsd_entry_my_suggest"};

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
		for (String entry : ENTRIES) {
			findViewByName(entry).setOnClickListener(entryListener);
		}
	}

	@Override
	protected void initData() {
		CustomerServiceClient.getInstance(mContext).getHotTopic(this, new HotQuestionCallback(this, mContext, null));
	}

	/**
	 * Opens the page behind an entry. In landscape (SdkConfig.isLandscape()) the landscape pages of
	 * custom_service.land belong here; they come with the landscape issue, so for now both
	 * orientations open the portrait pages.
	 */
	final void openEntry(View entry) {
		String name = getResources().getResourceEntryName(entry.getId());
		Fragment page;
		if (ENTRIES[0].equals(name)) {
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
}
