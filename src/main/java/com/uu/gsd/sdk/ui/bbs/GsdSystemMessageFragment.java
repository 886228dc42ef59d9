/*
 * Shows a pull-to-refresh list of system messages fetched page by page from ForumApi. onCreateView
 * inflates the layout and finds the title, back button, list and empty-state text. initView then
 * builds the adapter and requests the current page, so it depends on refreshListView already being
 * set. onActivityCreated attaches the refresh and footer listeners. The static helpers take the
 * fragment as an argument and change its package-visible pageIndex and noResultView directly.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.SystemMessageAdapter;
import com.uu.gsd.sdk.client.ForumApi;
import com.uu.gsd.sdk.view.RefreshListView;

public class GsdSystemMessageFragment extends BaseFragment{

	SystemMessageAdapter adapter;
	RefreshListView refreshListView;
	TextView noResultView;

	/**
	 * Page counter starting at 1; initView loads this page and resetPageIndex puts it back to 1.
	 */
	int pageIndex = 1;

	public GsdSystemMessageFragment(){
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		
		rootView = inflater.inflate(MR.getIdByLayoutName(appContext, "gsd_system_message_list"), container, false);
		((TextView)findViewByName("title_bar_title")).setText(MR.getStringByName(appContext, "gsd_sysrem_notification_title"));
		findViewByName("backbtn").setOnClickListener(new BackClickListener(this));
		refreshListView = (RefreshListView)findViewByName("gsd_lv_system");
		
		// Looked up by tag, unlike the other views, which are found by name.
		noResultView = (TextView) rootView.findViewWithTag("noResultText");
		noResultView.setText(MR.getStringByName(appContext, "gsd_no_system_notification"));
		return rootView;
	}

	@Override
	protected final void initView() {
		super.initView();
		adapter = new SystemMessageAdapter(appContext, MR.getIdByLayoutName(appContext, "gsd_item_system_message"));
		refreshListView.setAdapter(adapter);
		showProgress();
		loadPage(pageIndex);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		refreshListView.setOnRefreshListener(new RefreshListener(this));
		refreshListView.setOnFooterLoadListener(new FooterLoadListener(this));
	}

	final void loadPage(int page){
		// The page number goes into both the request and a new listener, so each request gets its
		// own listener that carries its page.
		ForumApi.getInstance(appContext).getSysMessages(this,page,new SystemMessageLoadListener(this, appContext, page));
	}

	// Always resets to the first page, whatever page is passed.
	static int resetPageIndex(GsdSystemMessageFragment fragment, int page){
		fragment.pageIndex = 1;
		return 1;
	}

	// Shows the "no result" text only when the list has no items.
	static void updateEmptyView(GsdSystemMessageFragment fragment){
		// A null adapter counts as empty: if this runs before initView has created the adapter,
		// the text is shown.
		if (fragment.adapter != null && fragment.adapter.getCount() > 0) {
			fragment.noResultView.setVisibility(View.GONE);
		} else {
			fragment.noResultView.setVisibility(View.VISIBLE);
		}
	}
}
