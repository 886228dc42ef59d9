/*
 * Hosts two child lists of the user's questions, unresolved and resolved, as tabs that swap a
 * fragment in the container named layout_question_fragment. The selected state of the two tab
 * buttons records which tab is showing. currentFragment holds the displayed child so that
 * switchFragment can move from it to the next one. Each child is created on its first selection
 * and reused after that. While the view exists, a local broadcast receiver is registered. Each
 * resume sends a local broadcast.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.utils.LogUtil;

/**
 * 我的提问
 */
public class GsdMyQuestionFragment extends BaseFragment {

    private QuestionNotResolveFragment notResolveFragment;
    QuestionResolvedFragment resolvedFragment;
    Fragment currentFragment;

    View notResolveBtn;
    private View backBtn;
    View resolvedBtn;

    TextView solvingCountText;
    TextView solvedCountText;

    /**
     * Packs the solving and solved counts under fixed keys for use as fragment arguments.
     */
    public static Bundle newArguments(int solving, int solved){
        Bundle args = new Bundle();
        args.putInt("red_point_unread_resolving", solving);
        args.putInt("red_point_unread_resolved", solved);
        return args;
    }

    void showResolved() {
        // Selecting the tab that is already selected does nothing, so the same child is never
        // switched in twice.
        if (!resolvedBtn.isSelected()) {
            notResolveBtn.setSelected(false);
            resolvedBtn.setSelected(true);
            if (null == resolvedFragment) {
                resolvedFragment = new QuestionResolvedFragment();
            }
            // On the first call from onCreateView, currentFragment is still null.
            switchFragment(currentFragment, resolvedFragment, "layout_question_fragment");
            currentFragment = resolvedFragment;
        }
    }

    final void showNotResolved() {
        // Button states are updated before the switch, and currentFragment is updated after it, so
        // the next switch starts from this child.
        if (!notResolveBtn.isSelected()) {
            notResolveBtn.setSelected(true);
            resolvedBtn.setSelected(false);
            if (null == notResolveFragment) {
                notResolveFragment = new QuestionNotResolveFragment();
            }
            switchFragment(currentFragment, notResolveFragment, "layout_question_fragment");
            currentFragment = notResolveFragment;
        }
    }

    /**
     * Resolved to a layout id by name through MR in onCreateView.
     */
    private static final String LAYOUT_NAME = "gsd_frg_my_question222";

    /**
     * 每次回到这个页面时发送广播
     */
    @Override
    public final void onFragmentResume() {
        super.onFragmentResume();
        LogUtil.d(TAG, "onFragmentResume");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(
                new Intent("002"));
    }

    /**
     * Built with this fragment; it is registered in onCreateView and removed in onDestroyView.
     */
    private BroadcastReceiver refreshReceiver = new RefreshQuestionReceiver(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(
                MR.getIdByLayoutName(mContext, LAYOUT_NAME), container, false);
        // Registered per view creation and unregistered in onDestroyView.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(refreshReceiver,
                new IntentFilter("006"));
        //get the view and set listener.
        View titleBarView = findViewByName("title_bar");
        // The background color is looked up by resource name through MR.
        titleBarView.setBackgroundColor(MR.getColorByName(mContext, "gsd_common_background"));
        backBtn = findViewByName("backbtn");
        notResolveBtn = findViewByName("gsd_btn_not_resolve");
        resolvedBtn = findViewByName("gsd_btn_has_resolved");
        solvingCountText = (TextView) findViewByName("tv_red_solving_count");
        solvedCountText = (TextView) findViewByName("tv_red_solved_count");
        ((TextView) findViewByName("title_bar_title")).setText(MR.getStringByName(mContext, "gsd_my_question"));
        // Runs after both tab buttons are found, because it reads and sets their selected state;
        // the unresolved tab is shown first.
        showNotResolved();
        notResolveBtn.setOnClickListener(new NotResolveClickListener(this));

        resolvedBtn.setOnClickListener(new ResolvedClickListener(this));

        backBtn.setOnClickListener(new MyQuestionBackClickListener(this));
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super.onDestroyView so that no broadcast reaches the receiver after
        // the view is gone.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }
}
