/*
 * Backs a list of GsdChatFriend rows. It inflates one layout per new row and caches the row's
 * name, head and message views in a FriendItemHolder stored as the view tag. Each bind sets the
 * nickname and the head with its pendant. When an item listener is set, it also attaches a
 * FriendItemClickListener to the message view, so a tap reaches that listener with the row
 * position.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.GsdChatFriend;
import com.uu.gsd.sdk.view.HeadImageView;

import java.util.List;

public final class FriendListAdapter extends BaseAdapter{
	private Context context;
	private List friends;
	/**
	 * Package-private so FriendItemClickListener can read it at click time; it is set through
	 * setItemClickListener.
	 */
	AdapterView.OnItemClickListener itemClickListener;

	public FriendListAdapter(Context context, List friends) {
		this.friends = friends;
		this.context = context;
	}
	
	public void setItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
	}
	
	@Override
	public int getCount() {
		return friends == null ? 0 : friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends == null ? null : friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FriendItemHolder holder;
		if (convertView == null) {
			holder = new FriendItemHolder();
			// The name and head views are found by tag, the message view by id name, once per
			// inflated row.
			convertView = LayoutInflater.from(context).inflate(
					MR.getIdByLayoutName(context, "gsd_item_my_friend"), null);
			holder.nameView = (TextView) convertView
					.findViewWithTag("gsd_user_follow_name");
			holder.headView = (HeadImageView) convertView
					.findViewWithTag("gsd_leaderboard_friend_info_hand_image");
			holder.msgView = MR.getViewByIdName(
					context, convertView, "gsd_img_msn");
			convertView.setTag(holder);

		} else {
			holder = (FriendItemHolder) convertView.getTag();
		}

		GsdChatFriend friend = (GsdChatFriend) getItem(position);
		if (friend != null) {
			holder.nameView.setText(friend.nickName);
			holder.headView.setHeadAndPendant(friend.headUrl, friend.pendantUrl, true, 5, true);
		}
		
		// A new listener is made on every bind so the click carries this row's position, not the
		// position the recycled view last showed.
		if (itemClickListener != null) {
			holder.msgView.setOnClickListener(new FriendItemClickListener(this, position));
		}

		return convertView;
	}

	static final class FriendItemHolder {
		TextView nameView;
		HeadImageView headView;
		View msgView;
	}

}
