/*
 * Lists messages with a fixed menu row at position 0 and one UserComment row per item after it, so
 * every list index is shifted by one. The menu row has four entries (system, bag, friend, letter),
 * tagged 0 to 3. Each entry is wired through MessageMenuClickForwarder to the listener given by
 * setClickListener. An entry shows a red point when its unread count in MsgUnReadInfo is above
 * zero. Comment rows show the current user's own content next to the creator's reply.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.data.MsgUnReadInfo;
import com.uu.gsd.sdk.data.UserComment;
import com.uu.gsd.sdk.view.GsdNetworkImageView;

import java.util.List;

public final class MessageAdapter extends BaseListAdapter {

	private Context context;
	private MsgUnReadInfo unreadInfo;
	private List items;
	
	/**
	 * Package-private so MessageMenuClickForwarder can read it when a menu entry is tapped; it may
	 * be set after the menu row is built.
	 */
	View.OnClickListener itemClickListener; 

	public MessageAdapter(Context context, List items, MsgUnReadInfo unReadInfo) {
		super(context, items);
		this.items = items;
		this.context = context;
		this.unreadInfo = unReadInfo;
	}
	
	/**
	 * Each entry gets its own forwarder, which reads itemClickListener only on click, so
	 * setClickListener works before or after the views exist.
	 */
	private View.OnClickListener createItemClickListener() {
		return new MessageMenuClickForwarder(this);
	}
	
	public void setClickListener(View.OnClickListener listener) {
		this.itemClickListener = listener;
	}

	@Override
	public int getCount() {
		// Adds one slot for the menu row: a null list yields 1, an empty list 1, and three items
		// yield 4.
		return items == null ? 1 : items.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 is the menu row and has no item; position 3 maps to items.get(2).
		return position > 0 ? items.get(position - 1) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two types keep recycled menu rows and comment rows from swapping layouts.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		int type = 0;
		switch (position) {
		case 0:
			type = 0;
			break;
		default:
			type = 1;
			break;
		}
		return type;
	}

	class MessageMenuHolder {
		View systemRedPoint;
		View bagRedPoint;
		View friendRedPoint;
		View letterRedPoint;
		
		View systemLayout;
		View bagLayout;
		View friendLayout;
		View letterLayout;
		
	}

	class CommentItemHolder {
		TextView selfContentView;
		TextView selfNameView;
		TextView replyContentView;
		GsdNetworkImageView headView;
		TextView timeView;
		TextView creatorNameView;

		/**
		 * Resolves the comment row's views by id name once, when the row is first inflated.
		 */
		public CommentItemHolder(Context context, View convertView) {
			selfContentView = (TextView) MR.getViewByIdName(context,
					convertView, "tv_self_content");
			selfNameView = (TextView) MR.getViewByIdName(context, convertView,
					"tv_self_name");
			replyContentView = (TextView) MR.getViewByIdName(context,
					convertView, "tv_reply_content");
			timeView = (TextView) MR
					.getViewByIdName(context, convertView, "gsd_tv_topic_time");
			headView = (GsdNetworkImageView) MR.getViewByIdName(
					context, convertView, "gsd_topic_item_creator_head");
			creatorNameView = (TextView) MR.getViewByIdName(context,
					convertView, "gsd_topic_detail_creator_name");
			MR.getViewByIdName(context, convertView, "iv_reply");
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int type = getItemViewType(position);
		switch (type) {

		case 0:
			
			MessageMenuHolder mh = null;
			if (convertView == null) {
				mh = new MessageMenuHolder();

				convertView = LayoutInflater.from(context).inflate(
						MR.getIdByLayoutName(context, "gsd_item_msg_system"), null);

				mh.systemRedPoint = MR.getViewByIdName(context, convertView, "gsd_iv_red_point_sys");
				mh.bagRedPoint = MR.getViewByIdName(context, convertView, "gsd_iv_red_point_bag");
				mh.friendRedPoint = MR.getViewByIdName(context, convertView, "gsd_iv_red_point_friend");
				mh.letterRedPoint = MR.getViewByIdName(context, convertView, "gsd_iv_red_point_letter");
				
				mh.systemLayout = MR.getViewByIdName(context, convertView, "lay_sys");
				mh.bagLayout = MR.getViewByIdName(context, convertView, "lay_bag");
				mh.friendLayout = MR.getViewByIdName(context, convertView, "lay_friend");
				mh.letterLayout = MR.getViewByIdName(context, convertView, "lay_letter");

				// the English version has no bag entry
				if (GsdSdkPlatform.IS_TEST_ENGLISH_VERSION) {
					mh.bagLayout.setVisibility(View.GONE);
				}
				
				// The tags 0 to 3 tell the listener which entry was tapped, since all four use the
				// same kind of forwarder and the click only hands over the view.
				mh.systemLayout.setTag(0);
				mh.bagLayout.setTag(1);
				mh.friendLayout.setTag(2);
				mh.letterLayout.setTag(3);
				
				mh.systemLayout.setOnClickListener(createItemClickListener());
				mh.bagLayout.setOnClickListener(createItemClickListener());
				mh.friendLayout.setOnClickListener(createItemClickListener());
				mh.letterLayout.setOnClickListener(createItemClickListener());
				
				convertView.setTag(mh);
			} else {
				mh = (MessageMenuHolder) convertView.getTag();
			}

			// Every red point is set on every bind, including in the null branch, so a recycled
			// row never keeps a point from earlier counts; a count of zero or less hides the
			// point.
			if (unreadInfo != null) {
				
				if (unreadInfo.systemNum > 0)
				{
					mh.systemRedPoint.setVisibility(View.VISIBLE);
				}
				else
				{
					mh.systemRedPoint.setVisibility(View.GONE);
				}
				
				if( unreadInfo.bagNum > 0)
				{
					mh.bagRedPoint.setVisibility(View.VISIBLE);
				}
				else
				{
					mh.bagRedPoint.setVisibility(View.GONE);
				}
				
				if( unreadInfo.friendNum > 0)
				{
					mh.friendRedPoint.setVisibility(View.VISIBLE);
				}
				else
				{
					mh.friendRedPoint.setVisibility(View.GONE);
				}
				
				if( unreadInfo.letterNum > 0)
				{
					mh.letterRedPoint.setVisibility(View.VISIBLE);
				}
				else
				{
					mh.letterRedPoint.setVisibility(View.GONE);
				}
				
			}
			else
			{
				mh.systemRedPoint.setVisibility(View.GONE);
				mh.bagRedPoint.setVisibility(View.GONE);
				mh.friendRedPoint.setVisibility(View.GONE);
				mh.letterRedPoint.setVisibility(View.GONE);
			}
			break;

		case 1:
			CommentItemHolder holder;
			if (convertView == null) {
				convertView = View.inflate(
						context,
						MR.getIdByLayoutName(context,
								"gsd_item_user_comment"), null);
				holder = new CommentItemHolder(context, convertView);
				convertView.setTag(holder);
			} else {
				holder = (CommentItemHolder) convertView.getTag();
			}

			// getItem already subtracts the menu offset, so position 1 binds items.get(0).
			UserComment commentItem = (UserComment) getItem(position);
			if (commentItem != null) {
				GsdUser user = SdkConfig.getInstance()
						.getUser();
				// With no user, getSelfContent gets an empty name and the name view is not set.
				if (user != null) {
					holder.selfNameView.setText(user.nickName);
					holder.selfContentView.setText(Html
							.fromHtml(commentItem.getSelfContent(user.nickName)));
				} else {
					holder.selfContentView.setText(Html
							.fromHtml(commentItem.getSelfContent("")));
				}
				
				holder.creatorNameView.setText(commentItem.creatorName);
				holder.headView.setHeadImageUrl(commentItem.creatorHeadUrl);
				// The reply text is shown after a colon, for example ":thanks".
				holder.replyContentView.setText(":" + commentItem.replyContent);
				holder.timeView.setText(commentItem.time);
			}

			break;
		}
		return convertView;
	}
}
