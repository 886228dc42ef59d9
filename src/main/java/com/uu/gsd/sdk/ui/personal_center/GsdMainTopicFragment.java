/*
 * Lists topics for the user whose uid comes in the arguments, in a pull-to-refresh list that pages
 * with a footer. onCreateView inflates the layout and binds the adapter and the list listeners to
 * the items list. onActivityCreated, which Android calls after onCreateView, reads the uid and
 * requests the first page. page and loaded are changed through static helpers, each of which
 * ignores its second argument.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.uu.gsd.sdk.BaseTabFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.ApiClient;
import com.uu.gsd.sdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class GsdMainTopicFragment extends BaseTabFragment {
	List items;
	RefreshListView refreshListView;
	ViewStub emptyStub;

	TopicListAdapter adapter;

	private String uid;

	int page;

	boolean loaded;

	public GsdMainTopicFragment() {
		items = new ArrayList();
		page = 1;
	}

	// Always goes back to the first page, whatever value is passed
	static int resetPage(GsdMainTopicFragment fragment, int page) {
		fragment.page = 1;
		return 1;
	}

	/**
	 * Sets loaded to true and returns true, whatever value is passed.
	 */
	static boolean setLoaded(GsdMainTopicFragment fragment, boolean loaded) {
		fragment.loaded = true;
		return true;
	}

	/**
	 * On page 1 the old rows are dropped before the request, so a first-page load starts from an
	 * empty list; for higher pages the existing rows are kept.
	 */
	final void loadTopics() {
		if (page == 1) {
			items.clear();
		}
		ApiClient.getInstance(context).getTopics(this, uid, page,
				new TopicsCallback(this, context));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			// uid stays null when no arguments are passed, and it is sent to getTopics as it is.
			uid = bundle.getString("uid");
		}

		showLoading();
		loadTopics();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
				MR.getIdByLayoutName(context, "gsd_frg_suggest_wall_list_view"), container,
				false);

		refreshListView = (RefreshListView) findView("gsd_lv_suggset");
		// The adapter is built on items, the same list that loadTopics clears on page 1.
		adapter = new TopicListAdapter(items, context);
		refreshListView.setAdapter(adapter);
		refreshListView.setOnFooterLoadListener(new TopicFooterLoadListener(this));
		refreshListView.setOnRefreshListener(new TopicRefreshListener(this));
		refreshListView.setOnItemClickListener(new TopicItemClickListener(this));
		return rootView;
	}

}
