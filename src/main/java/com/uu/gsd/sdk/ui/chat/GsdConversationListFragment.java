package com.uu.gsd.sdk.ui.chat;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.TIMConversation;
import com.tencent.TIMManager;
import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.InboxMessageAdapter;
import com.uu.gsd.sdk.client.ChatApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's chats: each IM conversation with a message, with the peer's name and head from the
 * server (space/chatUserinfo), the last message, its time and a dot while some are unread. A row
 * opens the chat; the list loads again whenever the screen comes back.
 */
public class GsdConversationListFragment extends BaseFragment {

	InboxMessageAdapter adapter;
	View noData;

	@Override
	protected String getLayoutName() {
		return "gsd_comm_frg_titlebar_and_list_only";
	}

	@Override
	protected void initViews() {
		findView("backbtn").setOnClickListener(new ListBackClickListener(this));
		((TextView) findView("title_bar_title")).setText(MR.getStringByName(context, "gsd_chat_messages"));
		noData = findView("tv_no_data");
		adapter = new InboxMessageAdapter(context, MR.getIdByLayoutName(context, "gsd_item_inbox"));
		ListView listView = (ListView) findView("listview");
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OpenChatItemClickListener(this, adapter));
	}

	@Override
	public void onFragmentResume() {
		List<TIMConversation> conversations = new ArrayList<TIMConversation>();
		StringBuilder ids = new StringBuilder();
		TIMManager manager = TIMManager.getInstance();
		// Only conversations with a last message are kept, which ConversationInfoCallback relies
		// on. Peers a and b join as "a,b".
		for (long i = 0; i < manager.getConversationCount(); i++) {
			TIMConversation conversation = manager.getConversationByIndex(i);
			if (!conversation.getLastMsgs(1).isEmpty()) {
				conversations.add(conversation);
				ids.append(ids.length() == 0 ? "" : ",").append(conversation.getPeer());
			}
		}
		// With no conversation no request is made. The list empties and the no-data view shows.
		if (conversations.isEmpty()) {
			adapter.clear();
			noData.setVisibility(View.VISIBLE);
			return;
		}
		// The callback gets the same conversations the ids were built from.
		ChatApi.getInstance(context).getChatUserInfo(this, ids.toString(),
				new ConversationInfoCallback(this, conversations));
	}
}
