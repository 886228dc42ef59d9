/*
 * Shows topic replies in recycled rows, each holding a TopicReplyItemHolder that binds name, time,
 * content, like count and head. Each bind gives the like view a TopicLikeClickListener, which
 * calls the TopicReplyListener set through setListener with the row position. The like view is
 * disabled once the reply is liked.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.TopicReply;
import com.uu.gsd.sdk.view.HeadImageView;

import java.util.List;

public final class TopicReplyAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Package-private so the like listener can reach it through the holder's adapter field.
	 */
	TopicReplyListener listener;
	private List replies;

	public TopicReplyAdapter(Context context, List replies) {
		this.context = context;
		this.replies = replies;
	}
	
	public void setListener(TopicReplyListener listener) {
		this.listener = listener;
	}
	
	

	public interface TopicReplyListener {
		void onLikeClick(int position);
	}

	@Override
	public int getCount() {
		return replies == null ? 0 : replies.size();
	}

	@Override
	public Object getItem(int position) {
		// A position past the end or a null list gives null, which getView skips, so the row keeps
		// its previous content.
		return replies != null && position < replies.size() ? replies
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TopicReplyItemHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					MR.getIdByLayoutName(context, "gsd_item_topic_reply"), null);
			holder = new TopicReplyItemHolder();
			convertView.setTag(holder);
			// Views are resolved once per inflated row; recycled rows reuse the holder from the
			// tag.
			holder.bindViews(convertView);
		} else {
			holder = (TopicReplyItemHolder) convertView.getTag();
		}

		TopicReply item = (TopicReply) getItem(position);
		if (item != null) {
			holder.bind(item, position);
		}

		return convertView;
	}

	final class TopicReplyItemHolder {
		// Enclosing adapter, used by the click listener
		final TopicReplyAdapter adapter = TopicReplyAdapter.this;
		private TextView nameView;
		private TextView timeView;
		private TextView contentView;
		private TextView likeView;
		private HeadImageView headView;

		public void bindViews(View convertView) {
			nameView = (TextView) MR.getViewByIdName(context, convertView,
					"gsd_topic_detail_creator_name");
			timeView = (TextView) MR
					.getViewByIdName(context, convertView, "gsd_tv_topic_time");
			contentView = (TextView) MR.getViewByIdName(context, convertView,
					"gsd_topic_content");
			likeView = (TextView) MR.getViewByIdName(context, convertView,
					"gsd_topic_detail_button_like");
			headView = (HeadImageView) MR.getViewByIdName(context,
					convertView, "gsd_topic_detail_creator_head");
			
			View replyButton = MR.getViewByIdName(context, convertView,
					"gsd_topic_detail_button_reply");
			// This list offers no reply action, so the layout's reply button is hidden once, when
			// the row is built.
			replyButton.setVisibility(View.GONE);
		}

		public void bind(final TopicReply reply, final int position) {
			nameView.setText(reply.userName);
			timeView.setText(reply.time);
			contentView.setText(reply.content);
			likeView.setText(reply.likeNum);
			headView.setHeadImageUrl(reply.headUrl);

			// A fresh listener on each bind ties the click to this row's reply and position rather
			// than the ones the recycled view showed before.
			likeView.setOnClickListener(new TopicLikeClickListener(this, reply, position));
			
			// Disabling the view for a liked reply stops its clicks; the listener also checks
			// isLiked, which it reads at click time.
			likeView.setEnabled(!reply.isLiked);
		}
	}

}
