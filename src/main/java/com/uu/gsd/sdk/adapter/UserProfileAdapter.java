package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.view.HeadImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a player's page: a GsdUser item is the player's card (head, nickname, account, a
 * follow button that reads the relation to the signed-in player, a chat button); an Entry is a
 * line that opens one of the player's lists or pages. The card's head goes to the item click listener, its
 * follow button to the attention listener (not followed) or the remove listener (followed).
 */
public class UserProfileAdapter extends GsdBaseAdapter {

	/**
	 * A line of the page: what it opens (0 follows, 1 fans, 2 achievements, 3 topics) and how many
	 * it holds (below 0: not counted).
	 */
	public static final class Entry {
		public final int type;
		public final int count;

		public Entry(int type, int count) {
			this.type = type;
			this.count = count;
		}
	}

	/**
	 * Indexed by Entry.type, so a type outside 0 to 3 throws ArrayIndexOutOfBoundsException in
	 * getView.
	 */
	private static final String[] ENTRY_NAMES = { "gsd_ta_attent", "gsd_ta_funs", "gsd_others_game_achieve",
			"gsd_ta_topics" };

	private int mRelation;
	View.OnClickListener mAttentionListener;
	View.OnClickListener mChatListener;
	View.OnClickListener mRemoveListener;
	View.OnClickListener mItemClickListener;

	public UserProfileAdapter(Context context) {
		super(context, new ArrayList());
	}

	/**
	 * The given list itself becomes the data, so later changes to it show at the next redraw.
	 */
	public void setItems(List items) {
		datas = items;
		notifyDataSetChanged();
	}

	/** The player's relation to the signed-in one: 0 none, 1 follows me, 2 followed, 3 both. */
	public void setRelation(int relation) {
		mRelation = relation;
		notifyDataSetChanged();
	}

	public void setOnAttentionClickListener(View.OnClickListener listener) {
		mAttentionListener = listener;
	}

	public void setOnChatClickListener(View.OnClickListener listener) {
		mChatListener = listener;
	}

	public void setOnRemoveClickListener(View.OnClickListener listener) {
		mRemoveListener = listener;
	}

	public void setOnItemClickListener(View.OnClickListener listener) {
		mItemClickListener = listener;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 0 is the card and 1 every other item; getViewTypeCount's 2 must stay in step, or
		// recycled rows get the wrong layout.
		return datas.get(position) instanceof GsdUser ? 0 : 1;
	}

	@Override
	public boolean isEnabled(int position) {
		// Only the entry lines take list clicks; the card's head and buttons have their own
		// listeners.
		return getItemViewType(position) == 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		boolean card = getItemViewType(position) == 0;
		// A recycled view comes from the same view type, so its layout already matches card.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context,
					card ? "gsd_item_profile_user" : "gsd_item_profile_entry"), parent, false);
		}
		if (card) {
			GsdUser user = (GsdUser) datas.get(position);
			HeadImageView head = (HeadImageView) findView(convertView, "gsd_iv_head");
			head.setHeadAndPendant(user.avatarUrl, user.pendantUrl, true, 5, true);
			head.setOnClickListener(mItemClickListener);
			((TextView) findView(convertView, "gsd_tv_nickname")).setText(user.nickname);
			((TextView) findView(convertView, "gsd_tv_account")).setText(user.account);
			TextView follow = (TextView) findView(convertView, "gsd_tv_relation");
			follow.setText(MR.getStringByName(context, mRelation == 3 ? "gsd_mutual_attention"
					: mRelation == 2 ? "gsd_had_attend" : "gsd_add_attention"));
			// Relation 2 or 3 (followed, or both) makes the button unfollow; 0 or 1 makes it
			// follow.
			follow.setOnClickListener(mRelation >= 2 ? mRemoveListener : mAttentionListener);
			findView(convertView, "gsd_tv_chat").setOnClickListener(mChatListener);
		} else {
			// A negative count leaves the count text empty instead of showing a number.
			Entry entry = (Entry) datas.get(position);
			((TextView) findView(convertView, "gsd_tv_entry_name")).setText(MR.getStringByName(context,
					ENTRY_NAMES[entry.type]));
			((TextView) findView(convertView, "gsd_tv_entry_count")).setText(entry.count < 0 ? ""
					: String.valueOf(entry.count));
		}
		return convertView;
	}

	private View findView(View root, String name) {
		return MR.getViewByIdName(context, root, name);
	}
}
