/*
 * Shows a member card screen: when the arguments mark the user as a member, it hides the get-card
 * entry, shows loading and requests member info; otherwise it only shows the get-card entry.
 * bindMemberInfo fills the card image, level, card number, nickname, a colored upgrade hint and
 * the privilege grid from the response's data object. The grid's adapter wraps the privileges
 * list, so new privileges appear by adding to that list and then notifying the adapter.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.MemberPrivilegeAdapter;
import com.uu.gsd.sdk.client.MemberCardClient;
import com.uu.gsd.sdk.data.MemberPrivilege;
import com.uu.gsd.sdk.view.GsdNetworkImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemberCenterFragment extends BaseFragment {

    View getCardView;
    TextView cardNumView;
    TextView nickNameView;
    TextView levelNameView;
    TextView updateMessageView;

    MemberPrivilegeAdapter privilegeAdapter;

    GsdNetworkImageView cardImage;
    GsdNetworkImageView levelImage;

    /**
     * Read from the isMember argument; it stays false when there are no arguments.
     */
    private boolean member;

    /**
     * Backing list handed to privilegeAdapter; bindMemberInfo appends to it.
     */
    List privileges = new ArrayList();

    private GridView privilegeGrid;

    // 显示会员卡信息和会员特权
    void bindMemberInfo(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        cardImage.setTopicDetailImageUrl(data.optString("image_url"));
        levelNameView.setText(data.optString("member_level_name", ""));
        cardNumView.setText(data.optString("member_id", ""));
        nickNameView.setText(data.optString("usernname", ""));
        levelImage.setTopicDetailImageUrl(data.optString("icon"));
        // Points still needed for the next level, e.g. a next value of 500 and a current value of
        // 320 give 180.
        int needValue = data.optInt("next_growth_value") - data.optInt("current_growth_value");
        String nextLevelName = data.optString("next_level_name");
        // Only the country code "GB" selects the English text; every other locale gets the Chinese
        // text.
        String updateMessage = getResources().getConfiguration().locale.getCountry().equals("GB")
                ? "Need <font color='#ff714b'>" + needValue + "</font>points can obtain<font color ='#ff714b'>" + nextLevelName
                + "</font>privilege!"
                : "\u518d\u79ef <font color='#ff714b'>" + needValue
                + "</font> \u70b9\u6210\u957f\u503c\u53ef\u5c0a\u4eab <font color ='#ff714b'>" + nextLevelName
                + "</font> \u7279\u6743\u4e86\u54e6";
        // Html.fromHtml turns the font tags into colored spans, so the number and the next level
        // name stand out.
        updateMessageView.setText(Html.fromHtml(updateMessage));
        JSONArray privilegeArray = data.optJSONArray("member_privilege");
        // Privileges are appended to whatever the list already holds, and the grid is notified
        // only when at least one arrives.
        if (privilegeArray.length() > 0) {
            privileges.addAll(MemberPrivilege.parseList(privilegeArray));
            privilegeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up by resource name through findViewByName once rootView has been
        // inflated.
        rootView =  inflater.inflate(MR.getIdByLayoutName(context, "gsd_frg_member_center"), container, false);
        cardImage = (GsdNetworkImageView) findViewByName("img_member_card");
        levelNameView = (TextView) findViewByName("tv_current_level");
        cardNumView = (TextView) findViewByName("tv_card_num");
        nickNameView = (TextView) findViewByName("tv_nick_name");
        levelImage = (GsdNetworkImageView) findViewByName("img_level");
        updateMessageView = (TextView) findViewByName("tv_update_message");
        getCardView = findViewByName("tv_get_member_card");
        privilegeGrid = (GridView) findViewByName("gv");

        ((TextView) findViewByName("title_bar_title")).setText(MR.getStringByName(context, "gsd_member_center"));

        findViewByName("backbtn").setOnClickListener(new BackClickListener(this));

        getCardView.setOnClickListener(new MemberCardClickListener(this));

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();

        if (args != null) {
            member = args.getBoolean("isMember", false);

        }

        // Members don't need the get-card entry; INVISIBLE keeps its layout space.
        if (member){
            getCardView.setVisibility(View.INVISIBLE);
            showLoading();
            MemberCardClient.getInstance(context).getMemberInfo(new MemberInfoCallback(this, context));

        } else{
            getCardView.setVisibility(View.VISIBLE);
        }

        // The adapter is created after the request is sent; bindMemberInfo calls
        // notifyDataSetChanged on it, so it relies on this field already being set.
        privilegeAdapter = new MemberPrivilegeAdapter(context, privileges);
        privilegeGrid.setAdapter(privilegeAdapter);

    }
}
