package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.BaseListAdapter;
import com.uu.gsd.sdk.data.TopicInfo;

import java.util.List;

/** A player's topics (TopicInfo): subject, time, replies and likes. */
final class TopicListAdapter extends BaseListAdapter {

	TopicListAdapter(List topics, Context context) {
		super(context, topics);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					MR.getIdByLayoutName(mContext, "gsd_item_my_topic"), parent, false);
		}
		TopicInfo topic = (TopicInfo) mList.get(position);
		((TextView) MR.getViewByIdName(mContext, convertView, "gsd_tv_subject")).setText(topic.subject);
		((TextView) MR.getViewByIdName(mContext, convertView, "gsd_tv_time")).setText(topic.time);
		((TextView) MR.getViewByIdName(mContext, convertView, "gsd_tv_counts")).setText(String.format(
				MR.getStringByName(mContext, "gsd_topic_counts"), topic.replyNum, topic.likeNum));
		return convertView;
	}
}
