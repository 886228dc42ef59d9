/*
 * Adapter over a raw list of TopicInfo; each row is inflated from gsd_item_my_topic only when
 * Android passes no recycled view, then filled with the subject, the time and the two counts.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.GsdBaseAdapter;
import com.uu.gsd.sdk.data.TopicInfo;

import java.util.List;

/** A player's topics (TopicInfo): subject, time, replies and likes. */
final class TopicListAdapter extends GsdBaseAdapter {

	TopicListAdapter(List topics, Context context) {
		super(context, topics);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused row has all three texts overwritten below, so no earlier topic's text stays on
		// it.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					MR.getIdByLayoutName(context, "gsd_item_my_topic"), parent, false);
		}
		TopicInfo topic = (TopicInfo) datas.get(position);
		((TextView) MR.getViewByIdName(context, convertView, "gsd_tv_subject")).setText(topic.subject);
		((TextView) MR.getViewByIdName(context, convertView, "gsd_tv_time")).setText(topic.time);
		((TextView) MR.getViewByIdName(context, convertView, "gsd_tv_counts")).setText(String.format(
				MR.getStringByName(context, "gsd_topic_counts"), topic.replyNum, topic.likeNum));
		return convertView;
	}
}
