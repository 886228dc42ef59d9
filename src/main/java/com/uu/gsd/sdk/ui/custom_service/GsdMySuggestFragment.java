/*
 * Lists the user's suggestions page by page in a RefreshListView. The list shows the suggestions
 * list through SuggestListAdapter. getLayoutName names the layout, and initViews wires the list,
 * the create button and the no-data view to listener classes that receive this fragment.
 * onActivityCreated loads page 1. loadSuggestions asks CustomerServiceClient for a page, and
 * MySuggestCallback receives the response.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.os.Bundle;
import android.view.View;

import com.uu.gsd.sdk.BaseTabFragment;
import com.uu.gsd.sdk.adapter.SuggestListAdapter;
import com.uu.gsd.sdk.client.CustomerServiceClient;
import com.uu.gsd.sdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的提议
 */
public class GsdMySuggestFragment extends BaseTabFragment {

    @Override
    protected final String getLayoutName() {
        return "gsd_frg_my_suggest";
    }

    SuggestListAdapter suggestAdapter;
    RefreshListView listView;
    View noDataView;
    private View createButton;

    /**
     * Shared with suggestAdapter, so clearing it and calling notifyDataSetChanged empties the
     * visible list.
     */
    List suggestions = new ArrayList();
    /**
     * Pages count from 1; reloadFirstPage resets this to 1.
     */
    int pageIndex = 1;

    @Override
    protected final void initViews() {
        super.initViews();
        listView = (RefreshListView) findViewByName("lv");
        noDataView = findViewByName("tv_no_data");
        createButton = findViewByName("ll_creat_tween");
        suggestAdapter = new SuggestListAdapter(mContext, suggestions);
        listView.setAdapter(suggestAdapter);

        // create a new suggest.
        createButton.setOnClickListener(new CreateSuggestClickListener(this));

        listView.setOnFooterLoadListener(new SuggestFooterLoadListener(this));
        listView.setOnRefreshListener(new SuggestRefreshListener(this));

        noDataView.setOnClickListener(new NoDataClickListener(this));

        // handle a click on a suggest item.
        listView.setOnItemClickListener(new SuggestItemClickListener(this));
    }

    @Override
    protected final void onReady() {
        super.onReady();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        reloadFirstPage();
    }

    void updateNoDataView() {
        // A missing adapter counts as empty, so the no-data view is shown.
        if (suggestAdapter != null && suggestAdapter.getCount() > 0) {
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    final void reloadFirstPage() {
        pageIndex = 1;
        // Tells the list view that the coming load is a first page.
        listView.setLoadFirstPage();
        loadSuggestions(pageIndex);
    }

    final void loadSuggestions(final int page){
        // Only page 1 clears the current items; for later pages they stay in place.
        if(page == 1) {
            suggestions.clear();
            suggestAdapter.notifyDataSetChanged();
        }
        showLoading();
        // Hidden while loading; updateNoDataView decides from the adapter count whether it shows
        // again.
        noDataView.setVisibility(View.GONE);
        CustomerServiceClient.getInstance(mContext).getMySuggest(this, page, new MySuggestCallback(this, mContext));
    }
}
