package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.UserComment;
import com.uu.gsd.sdk.ui.chat.ChatEventCenter;

import org.json.JSONObject;

import java.util.List;

/**
 * The message centre's unread numbers and a page of replies (data{system_num, bag_num,
 * friend_num, letter_num, post_reply[]}); an empty page is the last. On the first page the main
 * screen is told to ask for its red points again.
 */
final class NoticeBoxListener extends OnSimpleJsonRequestListener {

	private GsdMessageCenterFragment fragment;
	private int page;

	NoticeBoxListener(GsdMessageCenterFragment fragment, Context context, int page) {
		super(context, false);
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	public final void onFail(int code, String msg) {
		if (page > 1) {
			fragment.page = page - 1; // the footer asks for this page again
		}
		fragment.listView.stopRefresh();
	}

	@Override
	public final void onSuccess(JSONObject res) {
		JSONObject data = res.optJSONObject("data");
		// An answer without a data object is handled as a failure.
		if (data == null) {
			onFail(0, null);
			return;
		}
		// The unread numbers are taken from every page, so the menu follows the latest answer.
		fragment.unreadInfo.parse(data);
		List replies = UserComment.parseList(data.optJSONArray("post_reply"));
		if (page == 1) {
			fragment.comments.clear();
			// Only the first page asks for the red points again, so loading more pages does not
			// repeat it.
			ChatEventCenter.refreshRedPoints(mContext);
		}
		fragment.comments.addAll(replies);
		if (replies.isEmpty()) {
			fragment.listView.setLoadLastPage();
		}
		fragment.listView.stopRefresh();
		// Runs after the list has changed, so the adapter redraws the new rows.
		fragment.adapter.notifyDataSetChanged();
	}
}
