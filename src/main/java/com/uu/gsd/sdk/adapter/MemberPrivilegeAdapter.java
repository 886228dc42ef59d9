/*
 * Binds each MemberPrivilege into a recycled or newly inflated row, finding the row's views by
 * their names.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.MemberPrivilege;
import com.uu.gsd.sdk.view.GsdNetworkImageView;

import java.util.List;

/** The member card's privileges: icon and name, dimmed when the member's level lacks it. */
public class MemberPrivilegeAdapter extends GsdBaseAdapter {

	public MemberPrivilegeAdapter(Context context, List privileges) {
		super(context, privileges);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					MR.getIdByLayoutName(context, "gsd_item_member_privilege"), parent, false);
		}
		MemberPrivilege p = (MemberPrivilege) datas.get(position);
		((GsdNetworkImageView) MR.getViewByIdName(context, convertView, "img_icon")).setTopicListImageUrl(p.iconUrl);
		((TextView) MR.getViewByIdName(context, convertView, "tv_name")).setText(p.name);
		// The alpha is set on every bind, both full and dimmed, so a recycled row that showed a
		// missing privilege does not stay at 0.4.
		convertView.setAlpha(p.owned ? 1f : 0.4f);
		return convertView;
	}
}
