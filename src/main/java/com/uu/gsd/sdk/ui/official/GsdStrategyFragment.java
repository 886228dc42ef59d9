/*
 * Shows a paged strategy list with a category header. onCreateView wires up the list, then
 * loadFirstPage fetches page 1 through StrategyFirstPageCallback, which replaces the categories
 * and items. A footer load advances page and calls loadPage, whose StrategyNextPageCallback
 * appends to items; pull-to-refresh goes back through loadFirstPage. The callbacks read and write
 * the package-private fields directly.
 */
package com.uu.gsd.sdk.ui.official;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.StrategyListAdapter;
import com.uu.gsd.sdk.client.ApiRequestSender;
import com.uu.gsd.sdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class GsdStrategyFragment extends BaseFragment{
	
	RefreshListView listView;
	StrategyListAdapter adapter;
	List categories = new ArrayList();
	List items = new ArrayList();
	/**
	 * Number of the last page requested; each first-page load sets it back to 1.
	 */
	int page = 1;

	/**
	 * Requests the given page with the next-page callback; the caller must already have advanced
	 * page.
	 */
	static void loadPage(GsdStrategyFragment fragment, int page){
		fragment.showLoading();
		ApiRequestSender.getInstance(fragment.context).requestPage(page,
				new StrategyNextPageCallback(fragment, fragment.context));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(MR.getIdByLayoutName(context,
				"gsd_official_strategy_fragment"), container,false);
		listView = (RefreshListView) findView("gsd_lv");
		adapter = new StrategyListAdapter(context);
		listView.setAdapter(adapter);
		loadFirstPage();
		listView.setOnRefreshListener(new StrategyRefreshListener(this));
		listView.setOnFooterLoadListener(new StrategyLoadMoreListener(this));
		return rootView;
	}
	
	final void loadFirstPage(){
		page = 1;
		showLoading();
		ApiRequestSender.getInstance(context).requestFirstPage(new StrategyFirstPageCallback(this,context));
	}
}
