/*
 * Shows a video detail page as one list. Position 0 is an intro row built from GsdVideoInfo, and
 * every later position is a TopicReply row offset by one. Both holders keep a reference to this
 * adapter. That lets HeadClickListener, AttentionClickListener and TopicHeadClickListener reach
 * videoInfo and the VideoDetailListener when a tap happens. The follow button's label follows
 * isAttention only when the intro row is bound again.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.GsdVideoInfo;
import com.uu.gsd.sdk.data.TopicReply;
import com.uu.gsd.sdk.view.HeadImageView;

import java.util.List;

public final class VideoDetailAdapter extends BaseAdapter {
	private static final int TYPE_INTRODUCE = 0;
	private static final int TYPE_REPLY = 1;

	private Context context;
	/**
	 * Package-private so AttentionClickListener and HeadClickListener can read the current flag
	 * and uid at click time.
	 */
	GsdVideoInfo videoInfo;
	private List replies;
	/**
	 * Package-private and read on each click, so it may be set before or after rows are built.
	 * While it is null, head taps are still reported but the follow button does nothing.
	 */
	VideoDetailListener listener;

	public VideoDetailAdapter(Context context, GsdVideoInfo videoInfo, List replies) {
		this.context = context;
		this.videoInfo = videoInfo;
		this.replies = replies;
	}
	
	public void setListener(VideoDetailListener listener) {
		this.listener = listener;
	}
	

	public interface VideoDetailListener {
		void onAddAttention();
		void onUserClick(String uin);
		void onRemoveAttention();
	}


	@Override
	public int getCount() {
		// One slot for the intro row plus one per reply, so a null or empty list still shows the
		// intro.
		return replies == null ? 1 : replies.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 returns videoInfo, position n returns replies.get(n - 1), and any position
		// past the end returns null.
		Object obj = null;
		if (position == 0) {
			obj = videoInfo;
		} else if (replies!= null && position - 1 < replies.size()) {
			obj = replies.get(position - 1);
		}
		return obj;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return TYPE_INTRODUCE;
		} else {
			return TYPE_REPLY;
		}
	}
	
	@Override
	public int getViewTypeCount() {
		// Two types keep the intro and reply layouts from being recycled into each other.
		return 2;
	}

	final class VideoIntroHolder {
		// Enclosing adapter, used by the click listeners
		final VideoDetailAdapter adapter = VideoDetailAdapter.this;
		HeadImageView headView;
		TextView nameView;
		TextView timeView;
		TextView viewNumView;
		TextView descView;
		TextView replyNumView;
		TextView focusButton;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		if (type == TYPE_REPLY) {
			TopicDetailReplyHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						MR.getIdByLayoutName(context, "gsd_item_topic_reply"), null);
				holder = new TopicDetailReplyHolder();
				convertView.setTag(holder);
				holder.bindViews(convertView);
				
			} else {
				holder = (TopicDetailReplyHolder) convertView.getTag();
			}
			
			TopicReply item = (TopicReply) getItem(position);
			// A null item, past the end of replies, leaves the recycled row's content as it was.
			if (item != null) {
				holder.bind(item);
			}
			
		} else {
			VideoIntroHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						MR.getIdByLayoutName(context, "gsd_item_video_introduce"),
						null);
				holder = new VideoIntroHolder();
				convertView.setTag(holder);
				holder.headView = (HeadImageView) MR.getViewByIdName(context,
						convertView, "iv_head");
				// Listeners are attached once at inflation and hold the holder, not the data, so
				// each tap reads the adapter's current videoInfo.
				holder.headView.setOnClickListener(new HeadClickListener(holder));
				holder.nameView = (TextView) MR.getViewByIdName(context,
						convertView, "tv_name");
				holder.timeView = (TextView) MR.getViewByIdName(context,
						convertView, "tv_time");
				holder.viewNumView = (TextView) MR.getViewByIdName(context,
						convertView, "tv_view_num");
				holder.descView = (TextView) MR.getViewByIdName(context,
						convertView, "tv_video_desc");
				holder.replyNumView = (TextView) MR.getViewByIdName(context,
						convertView, "tv_reply_num");
				holder.focusButton = (TextView) MR.getViewByIdName(context,
						convertView, "btn_focus");
				holder.focusButton.setOnClickListener(new AttentionClickListener(holder));
				
			} else {
				holder = (VideoIntroHolder) convertView.getTag();
			}
			
			// With no videoInfo, the intro row stays as inflated or as last bound.
			if (videoInfo != null) {
				holder.headView.setHeadAndPendant(videoInfo.headUrl, videoInfo.pendantUrl, true, 5,
						true);
				holder.nameView.setText(videoInfo.userName);
				holder.timeView.setText(videoInfo.createTime);
				holder.viewNumView.setText(GsdVideoInfo.formatCount(videoInfo.viewCount));
				holder.descView.setText(videoInfo.description);
				holder.replyNumView.setText(videoInfo.getReplyNum());
				if (videoInfo.isAttention) {
					holder.focusButton.setText(MR.getStringByName(context, "gsd_remove_attention"));
				} else {
					holder.focusButton.setText(MR.getStringByName(context, "gsd_add_attention"));
				}

			}
		}
		
		return convertView;
	}
	
	final class TopicDetailReplyHolder {
		// Enclosing adapter, used by the click listeners
		final VideoDetailAdapter adapter = VideoDetailAdapter.this;
		private TextView nameView;
		private TextView timeView;
		private TextView contentView;
		private HeadImageView headView;

		public void bindViews(View convertView) {
			nameView = (TextView) MR.getViewByIdName(context, convertView,
					"gsd_topic_detail_creator_name");
			timeView = (TextView) MR
					.getViewByIdName(context, convertView, "gsd_tv_topic_time");
			contentView = (TextView) MR.getViewByIdName(context, convertView,
					"gsd_topic_content");
			headView = (HeadImageView) MR.getViewByIdName(context,
					convertView, "gsd_topic_detail_creator_head");
			
			View bottomView = MR.getViewByIdName(context, convertView,
					"layout_bottom");
			// The bottom section is hidden once per inflated row; recycled rows keep it hidden
			// because bind never changes it.
			bottomView.setVisibility(View.GONE);
		}
		
		public void bind(final TopicReply reply) {
			nameView.setText(reply.userName);
			timeView.setText(reply.time);
			contentView.setText(reply.content);
			headView.setHeadAndPendant(reply.headUrl, reply.pendantUrl, true, 5, true);
			// A new listener on each bind ties the head tap to this reply, so a recycled row
			// reports the uid of the reply it now shows.
			headView.setOnClickListener(new TopicHeadClickListener(this, reply));
		}

	}
}
