/*
 * Binds each TopicInfo row of the forum list to views found by name in the gsd_item_forum_topic
 * layout, through the ActionReporter base. Every view is set, shown or hidden on each bind, so a
 * reused row never keeps the image or marks of the topic it showed before.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.ActionReporter;
import com.uu.gsd.sdk.data.TopicInfo;
import com.uu.gsd.sdk.view.GsdNetworkImageView;
import com.uu.gsd.sdk.view.HeadImageView;

/**
 * The forum tab's topic rows: author, time, subject, the start of the text, the first image, marks
 * for a video and a voice clip, and the reply and like numbers.
 */
final class ForumTopicAdapter extends ActionReporter {

	ForumTopicAdapter(Context context) {
		super(context, "gsd_item_forum_topic");
	}

	@Override
	public void bindItem(ViewHolder holder, Object item, int position) {
		// Every item is taken to be a TopicInfo; any other object makes the cast throw
		// ClassCastException.
		TopicInfo topic = (TopicInfo) item;
		((HeadImageView) holder.findViewByName("gsd_topic_item_head")).setHeadAndPendant(topic.avatarUrl,
				topic.pendantUrl, true, 5, true);
		((TextView) holder.findViewByName("gsd_topic_item_author")).setText(topic.author);
		((TextView) holder.findViewByName("gsd_topic_item_time")).setText(topic.time);
		((TextView) holder.findViewByName("gsd_topic_item_subject")).setText(topic.subject);
		((TextView) holder.findViewByName("gsd_topic_item_content")).setText(topic.content);
		GsdNetworkImageView image = (GsdNetworkImageView) holder.findViewByName("gsd_topic_item_image");
		// Only the first image is shown. With an empty image list the view is hidden and gets no
		// URL, so it keeps whatever it last loaded, unseen.
		image.setVisibility(topic.images.isEmpty() ? View.GONE : View.VISIBLE);
		if (!topic.images.isEmpty()) {
			image.setTopicListImageUrl(topic.images.get(0));
		}
		// The video and voice marks show only for a link that is neither null nor empty. For
		// example, a topic with a voice link and no video link shows only the voice mark.
		holder.findViewByName("gsd_topic_item_video").setVisibility(
				TextUtils.isEmpty(topic.videoUrl) ? View.GONE : View.VISIBLE);
		holder.findViewByName("gsd_topic_item_voice").setVisibility(
				TextUtils.isEmpty(topic.voiceUrl) ? View.GONE : View.VISIBLE);
		((TextView) holder.findViewByName("gsd_topic_item_counts")).setText(String.format(
				MR.getStringByName(context, "gsd_bbs_topic_counts"), topic.replyNum, topic.likeNum));
	}
}
