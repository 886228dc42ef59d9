package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.data.AttentionUser;
import com.uu.gsd.sdk.view.HeadImageView;

import java.util.List;

/**
 * The rows of a follow list (type 0) or fan list (type 1): head, nickname, and for a player the
 * signed-in one follows, a "followed"/"mutual" button that asks to unfollow (the remove listener
 * in a follow list, the delete listener in a fan list). A tap on the head goes to the item click
 * listener. Each listener hears (null, view, position, position).
 */
public class AttentionListAdapter extends GsdBaseAdapter {

	/**
	 * 0 is a follow list. Any other value is treated as a fan list.
	 */
	private int mType;
	/**
	 * The row listeners capture these when a row is bound. A listener set later only reaches rows
	 * bound after the next refresh.
	 */
	AdapterView.OnItemClickListener mItemClickListener;
	AdapterView.OnItemClickListener mDeleteListener;
	AdapterView.OnItemClickListener mRemoveListener;

	public AttentionListAdapter(List users, Context context, int type) {
		super(context, users);
		mType = type;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mItemClickListener = listener;
	}

	public void setOnItemDeleteListener(AdapterView.OnItemClickListener listener) {
		mDeleteListener = listener;
	}

	public void setOnItemRemoveListener(AdapterView.OnItemClickListener listener) {
		mRemoveListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					MR.getIdByLayoutName(context, "gsd_item_attention_user"), parent, false);
		}
		AttentionUser user = (AttentionUser) datas.get(position);
		HeadImageView head = (HeadImageView) MR.getViewByIdName(context, convertView, "gsd_iv_head");
		head.setHeadAndPendant(user.avatarUrl, user.pendantUrl, true, 5, true);
		((TextView) MR.getViewByIdName(context, convertView, "gsd_tv_nickname")).setText(user.nickname);
		TextView relation = (TextView) MR.getViewByIdName(context, convertView, "gsd_tv_relation");
		// When no one is signed in, no row counts as one's own.
		boolean self = SdkConfig.getInstance().getUser() != null
				&& user.userId.equals(SdkConfig.getInstance().getUser().uid);
		// A relation of 2 or more shows the button. Exactly 3 reads "mutual", and any other value
		// reads "followed". The text is set even when the button is hidden.
		relation.setVisibility(!self && user.relation >= 2 ? View.VISIBLE : View.GONE);
		relation.setText(MR.getStringByName(context, user.relation == 3 ? "gsd_mutual_attention"
				: "gsd_had_attend"));
		head.setOnClickListener(new AttentionRowClickListener(mItemClickListener, position));
		// A follow list sends the tap to the remove listener, anything else to the delete
		// listener.
		relation.setOnClickListener(new AttentionRowClickListener(mType == 0 ? mRemoveListener : mDeleteListener,
				position));
		return convertView;
	}
}
