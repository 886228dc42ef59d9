package com.uu.gsd.sdk.ui.bbs;

import android.view.View;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.MessageAdapter;
import com.uu.gsd.sdk.client.ForumApi;
import com.uu.gsd.sdk.data.MsgUnReadInfo;
import com.uu.gsd.sdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre: the menu (system notifications, my red packets, friends, letters, each
 * with a red point while it has unread ones; the title bar's button opens the chats) over the
 * replies to the user's topics, a page at a time (space/noticebox). Each time it shows it asks
 * again, and the main screen asks for its red points again.
 */
public class GsdMessageCenterFragment extends BaseFragment {

	/**
	 * The adapter holds this same list, so NoticeBoxListener clears and fills it in place rather
	 * than replacing it.
	 */
	final List comments = new ArrayList();
	/**
	 * The adapter reads these numbers for the menu's red points; NoticeBoxListener parses each
	 * answer into this same object.
	 */
	final MsgUnReadInfo unreadInfo = new MsgUnReadInfo();
	MessageAdapter adapter;
	RefreshListView listView;
	int page = 1;

	@Override
	protected String getLayoutName() {
		return "gsd_system_message_list";
	}

	@Override
	protected void initViews() {
		((TextView) findViewByName("title_bar_title")).setText(MR.getStringByName(context, "gsd_message_center_title"));
		findViewByName("backbtn").setOnClickListener(new BackClickListener(this));
		MessageMenuClickListener menu = new MessageMenuClickListener(this);
		View chats = findViewByName("title_bar_right_iv");
		((TextView) findViewByName("tv_right")).setText(MR.getStringByName(context, "gsd_message_center_chats"));
		chats.setVisibility(View.VISIBLE);
		// MessageMenuClickListener reads the tag, and 4 opens the chats.
		chats.setTag(MessageMenuClickListener.CHATS);
		chats.setOnClickListener(menu);
		adapter = new MessageAdapter(context, comments, unreadInfo);
		adapter.setClickListener(menu);
		listView = (RefreshListView) findViewByName("gsd_lv_system");
		listView.setAdapter(adapter);
		listView.setOnFooterLoadListener(new CommentLoadMoreListener(this));
	}

	@Override
	public void onFragmentResume() {
		// Every time the page shows, it starts again from page 1, so the list and the red points
		// are asked for afresh.
		page = 1;
		listView.setLoadFirstPage();
		loadPage();
	}

	final void loadPage() {
		// The listener keeps the page it was asked for, so it can step back if the request fails.
		ForumApi.getInstance(context).getNoticeBoxForUser(this, null, String.valueOf(page),
				new NoticeBoxListener(this, context, page));
	}
}
