package com.uu.gsd.sdk.ui.custom_service;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.client.CustomerServiceClient;
import com.uu.gsd.sdk.ui.custom_service.land.NotResolvedAdapter;
import com.uu.gsd.sdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * My questions still in progress (issuelist type 0), paged; "002" reloads the first page. A tap
 * opens the question's progress.
 */
public class QuestionNotResolveFragment extends BaseFragment {

	RefreshListView listView;
	View noDataView;
	NotResolvedAdapter adapter;
	List questions = new ArrayList();
	/**
	 * This is the page last asked for, not the last one received. "More" asks for pageIndex + 1.
	 */
	int pageIndex = 1;
	/**
	 * Registered in initViews and unregistered in onDestroyView, so each view is registered once.
	 */
	private BroadcastReceiver refreshReceiver = new QuestionRefreshReceiver(this);

	/** The issuelist type: 0 in progress, 1 answered (QuestionResolvedFragment). */
	int getType() {
		return 0;
	}

	/** The "006" extra that carries this tab's count. */
	String getCountKey() {
		return "red_point_unread_resolving";
	}

	@Override
	protected String getLayoutName() {
		return "gsd_cs_frg_question_list";
	}

	@Override
	protected void initViews() {
		listView = (RefreshListView) findViewByName("lv_question");
		noDataView = findViewByName("tv_no_data");
		adapter = new NotResolvedAdapter(mContext, questions);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new QuestionItemClickListener(this));
		listView.setOnRefreshListener(new QuestionRefreshListener(this, false));
		listView.setOnFooterLoadListener(new QuestionRefreshListener(this, true));
		LocalBroadcastManager.getInstance(mContext).registerReceiver(refreshReceiver, new IntentFilter("002"));
	}

	@Override
	protected void initData() {
		loadQuestions(1);
	}

	/** Page 1 replaces the list when it comes; later pages add to it. */
	final void loadQuestions(int page) {
		pageIndex = page;
		// Ten questions per page.
		CustomerServiceClient.getInstance(mContext).getIssueList(this, getType(), page, 10,
				new QuestionPageCallback(this, mContext, page));
	}

	@Override
	public void onDestroyView() {
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(refreshReceiver);
		super.onDestroyView();
	}
}
