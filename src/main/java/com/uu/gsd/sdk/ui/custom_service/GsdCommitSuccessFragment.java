/*
 * Shows the confirmation page after a question is submitted. newInstance stores a string under
 * "bundle_param" in the arguments, and onCreateView reads it back into param. The back and
 * view-progress buttons are wired to listener classes that receive this fragment.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;

/**
 * 提交成功后返回的页面
 */
public class GsdCommitSuccessFragment extends BaseFragment {

    private static final String LAYOUT_NAME = "gsd_frg_commit_success";

    String param = "";

    public static GsdCommitSuccessFragment newInstance(String param) {
        Bundle args = new Bundle();
        args.putString("bundle_param", param);
        GsdCommitSuccessFragment f = new GsdCommitSuccessFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(
                MR.getIdByLayoutName(mContext, LAYOUT_NAME), container, false);
        // Requires arguments set as newInstance does; param then holds the string passed there.
        param = getArguments().getString("bundle_param");
        ((TextView) findViewByName("title_bar_title")).setText(MR.getStringByName(mContext, "gsd_submit_completed"));
        findViewByName("backbtn").setOnClickListener(new CommitSuccessBackClickListener(this));
        findViewByName("gsd_view_progress").setOnClickListener(new ViewProgressClickListener(this));
        return mRootView;
    }
}
