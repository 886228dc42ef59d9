package com.uu.gsd.sdk.ui.custom_service.land;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.CustomerServiceClient;
import com.uu.gsd.sdk.data.MyQuestionItem;
import com.uu.gsd.sdk.listener.GsdEvaluationListener;
import com.uu.gsd.sdk.listener.GsdOnDialogClickListener;
import com.uu.gsd.sdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * List of the user's customer-service questions with paging, pull-to-refresh and rating. It also
 * reloads on local broadcasts "002" and "003".
 */
public class GsdLandQResolvedFragment extends BaseFragment implements GsdEvaluationListener , GsdOnDialogClickListener {

    NotResolvedAdapter adapter;
    RefreshListView listView;
    List questions;
    int page=1;
    int selectedCount = 0 ;


    /**
     * Starts at Integer.MAX_VALUE, so every page number passes the check in loadQuestions until
     * something lowers it.
     */
    int totalPages = Integer.MAX_VALUE;
    private String evaluationId;
    int selectedPosition =-1;

    /**
     * Does nothing while a load is already running. A requested page of 1 empties the list first. A
     * page past totalPages sends no request and marks the list as at its last page.
     */
    private void loadQuestions(int requestedPage, boolean showLoading) {
        if (isLoading())
            return;
        if (showLoading)
            showLoading();
        if (requestedPage == 1) {
            questions.clear();
        }
        if (requestedPage == 1  || requestedPage <= totalPages)
            CustomerServiceClient.getInstance(context).getIssueList(this, 1,page, 10, new QuestionLoadCallback(this, context, requestedPage));
        else
            listView.setLoadLastPage();
    }

    // Reloads without the loading indicator, whatever showLoading says
    static void reloadQuestions(GsdLandQResolvedFragment fragment, int requestedPage, boolean showLoading) {
        fragment.loadQuestions(requestedPage, false);
    }

    /**
     * Always sets page to 1 and returns 1, whatever page is passed in; load more may run again after page 1.
     */
    static int resetPage(GsdLandQResolvedFragment fragment, int page) {
        fragment.page = 1;
        fragment.listView.setLoadFirstPage();
        return 1;
    }

    @Override
    public void onClickEvalua(int type , int position) {
        // A null list or an out-of-range position is ignored.
        if(questions == null || position >= questions.size() || position < 0) {
            return;
        }
        MyQuestionItem question = (MyQuestionItem)questions.get(position);
        // Kept on the fragment so that a later dialog submission rates this same question.
        this.evaluationId = question.evaluationId;
        // Type 1 rates at once without star ratings. Any other type opens the dialog, whose
        // submit comes back through onSubmitEvalution with type -1.
        if(1 == type) {
            submitEvaluation(1, null, null, null, null, position);
        } else {
            EvaluateDialog dialog = new EvaluateDialog(context);
            dialog.setEvaluationListener(this);
            dialog.setPosition(position);
            dialog.show();
        }
        return;
    }

    @Override
    public void onSubmitEvalution(Dialog dialog , String satisfaction , String service , String efficiency ,int position ) {
        submitEvaluation(-1, dialog, satisfaction, service, efficiency, position);
        return;
    }

    private void submitEvaluation(int type , Dialog dialog , String satisfaction , String service , String efficiency , final int position) {
        // With no evaluation id, no rating request is sent and no loading is shown.
        if(!TextUtils.isEmpty(this.evaluationId)) {
            showLoading();
            CustomerServiceClient.getInstance(context).submitRating(context,this.evaluationId , type, satisfaction,service,efficiency, new EvaluationCallback(this,context,dialog,position));
        }
        return;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(MR.getIdByLayoutName(context, "gsd_custom_land_not_resolve"), container, false);

        // Unregistered in onDestroyView with the same receiver instance.
        IntentFilter filter = new IntentFilter();
        filter.addAction("002");
        filter.addAction("003");
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver , filter);


        listView = (RefreshListView) findView("lv_question_resolving");
        // The adapter is given this same list, so clearing or filling it in loadQuestions changes
        // what the list view shows.
        questions = new ArrayList();
        adapter = new NotResolvedAdapter(getActivity(), questions);
        listView.setAdapter(adapter);
        page = 1;
        loadQuestions(page, true);
        listView.setOnItemClickListener(new QuestionItemClickListener(this));
        listView.setOnRefreshListener(new QuestionRefreshListener(this));
        listView.setOnFooterLoadListener(new QuestionFooterLoadListener(this));
        adapter.setEvaluationListener(this);
        return rootView;
    }


    /**
     * Built when the fragment is constructed, so it exists before onCreateView registers it.
     */
    private BroadcastReceiver broadcastReceiver = new QuestionUpdateReceiver(this);

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
        super.onDestroyView();
    }

}
