/*
 * Lists the user's unresolved customer-service questions, with pull-to-refresh and load-more.
 * onCreateView binds the RefreshListView and its listeners and registers a local receiver for
 * action "002", the one GsdLandMyQFragment sends on resume; onDestroyView removes that receiver.
 * initData creates the questions list and adapter, then requests page 1 twice. The first request
 * uses type 0 through loadQuestions and NotResolvedPageCallback, and the second uses type 1
 * through NotResolvedLoadCallback. pageIndex holds the page number sent with every request.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.CustomerServiceClient;
import com.uu.gsd.sdk.ui.custom_service.QuestionNotResolveFragment;
import com.uu.gsd.sdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class GsdLandQNotResolvedFragment extends BaseFragment
{
    static final String TAG = QuestionNotResolveFragment.class.getSimpleName();
    RefreshListView listView;
    NotResolvedAdapter adapter;
    List questions;
    int pageIndex = 1;
    int statusType = 0;
    /**
     * -1 means no list item is selected.
     */
    int selectedPosition = -1;
    private BroadcastReceiver refreshReceiver = new NotResolvedRefreshReceiver(this);


    /**
     * A call made while another load is running is dropped. The request always uses the pageIndex
     * field, not the argument page, and asks for 10 items with type 0.
     */
    private void loadQuestions(int page, boolean showProgress)
    {
        if (isLoading())
            return;
        if (showProgress)
            showProgress();
        // Page 1 empties the list before the request, so a refresh replaces the earlier items
        // instead of adding to them.
        if (page == 1)
        {
            questions.clear();
        }
        CustomerServiceClient.getInstance(context).getIssueList(this,
                0,
                pageIndex,
                10,
                new NotResolvedPageCallback(this,context));


    }

    /**
     * Reloads without the progress indicator.
     */
    static void reloadQuestions(GsdLandQNotResolvedFragment fragment, int page, boolean showProgress)
    {
        fragment.loadQuestions(page, false);
    }

    /**
     * Always resets to page 1 whatever page is passed; load more may run again after page 1.
     */
    static int resetPageIndex(GsdLandQNotResolvedFragment fragment, int page)
    {
        fragment.pageIndex = 1;
        fragment.listView.setLoadFirstPage();
        return 1;
    }

    @Override
    protected final void initData()
    {
        // The list and adapter must exist before the first load, because loadQuestions clears
        // questions when the page is 1.
        questions = new ArrayList();
        adapter = new NotResolvedAdapter(getActivity(), questions);
        listView.setAdapter(adapter);

        pageIndex = 1;
        loadQuestions(pageIndex, true);

        CustomerServiceClient.getInstance(context).getIssueList(this,1, pageIndex, 10, new NotResolvedLoadCallback(this,context));

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(MR.getIdByLayoutName(context, "gsd_custom_land_not_resolve"), container, false);
        // Registered here and removed in onDestroyView.
        LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver, new IntentFilter("002"));

        listView = (RefreshListView) findViewByName("lv_question_resolving");
        // Each listener holds this fragment, so list events can reach its fields and load methods.
        listView.setOnItemClickListener(new NotResolvedItemClickListener(this));
        listView.setOnRefreshListener(new NotResolvedRefreshListener(this));
        listView.setOnFooterLoadListener(new NotResolvedFooterLoadListener(this));
        return rootView;
    }


    @Override
    public void onDestroyView()
    {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }
}
