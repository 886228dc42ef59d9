/*
 * Builds the conversation list's rows once the server answers with the peers' profiles. It maps
 * each returned profile by IM identifier. It then walks the conversations handed over by the
 * fragment, pairs each with its profile or a fallback, and summarizes its last message. Each row
 * is inserted so the rows stay ordered by that message's time, newest first. The finished rows
 * replace the fragment's adapter content, while a failure only shows a network hint and leaves the
 * old rows.
 */
package com.uu.gsd.sdk.ui.chat;

import android.content.Context;
import android.view.View;

import com.tencent.TIMConversation;
import com.tencent.TIMElem;
import com.tencent.TIMFileElem;
import com.tencent.TIMImageElem;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.ApiCallback;
import com.uu.gsd.sdk.data.GsdChatFriend;
import com.uu.gsd.sdk.data.MessageItem;
import com.uu.gsd.sdk.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The peers' infos came (data[]): each conversation becomes a row, the newest message first. A
 * peer the server does not know shows its IM identifier.
 */
final class ConversationInfoCallback implements ApiCallback {

	private GsdConversationListFragment fragment;
	private List<TIMConversation> conversations;

	ConversationInfoCallback(GsdConversationListFragment fragment, List<TIMConversation> conversations) {
		this.fragment = fragment;
		this.conversations = conversations;
	}

	@Override
	public final void onDataFinish(JSONObject result) {
		JSONArray data = result.optJSONArray("data");
		// Keyed by identifier; when the server returns the same identifier twice, the later
		// profile wins.
		Map<String, GsdChatFriend> friends = new HashMap<String, GsdChatFriend>();
		// A missing data array leaves the map empty, so every row falls back to the peer's
		// identifier.
		for (int i = 0; data != null && i < data.length(); i++) {
			GsdChatFriend friend = GsdChatFriend.parse(data.optJSONObject(i));
			friends.put(friend.identifier, friend);
		}
		List<MessageItem> items = new ArrayList<MessageItem>();
		List<Long> times = new ArrayList<Long>();
		for (TIMConversation conversation : conversations) {
			MessageItem item = new MessageItem();
			item.friend = friends.get(conversation.getPeer());
			if (item.friend == null) {
				item.friend = new GsdChatFriend();
				item.friend.identifier = conversation.getPeer();
				item.friend.nickname = conversation.getPeer();
			}
			// The fragment only passes conversations whose last-message list is not empty, so
			// index 0 exists.
			TIMMessage last = conversation.getLastMsgs(1).get(0);
			item.title = item.friend.nickname;
			item.avatarUrl = item.friend.icon;
			item.content = summary(fragment.context, last);
			// IM timestamps are in seconds, hence the factor 1000 for Date's milliseconds.
			item.time = new SimpleDateFormat("MM-dd HH:mm").format(new Date(last.timestamp() * 1000));
			item.unread = conversation.getUnreadMessageNum() > 0 ? 1 : 0;
			// Insertion sort by time, descending: with times [300, 100] and a new 200, at stops at
			// 1, giving [300, 200, 100]; a tie lands before the earlier equal entry. times mirrors
			// items so both keep the same indexes.
			int at = 0;
			while (at < times.size() && times.get(at) > last.timestamp()) {
				at++;
			}
			times.add(at, last.timestamp());
			items.add(at, item);
		}
		fragment.adapter.clear();
		fragment.adapter.addAll(items);
		fragment.noData.setVisibility(View.GONE);
	}

	@Override
	public final void onError(int code, String msg) {
		ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, "gsd_sdk_network_hint"));
	}

	/** What a message says, in one line. */
	static String summary(Context context, TIMMessage message) {
		TIMElem elem = message.getElementCount() > 0 ? message.getElement(0) : null;
		if (elem instanceof TIMTextElem) {
			return ((TIMTextElem) elem).getText();
		} else if (elem instanceof TIMImageElem) {
			return MR.getStringByName(context, "gsd_chat_image");
		} else if (elem instanceof TIMSoundElem) {
			return String.format(MR.getStringByName(context, "gsd_chat_voice"), ((TIMSoundElem) elem).getDuration());
		} else if (elem instanceof TIMFileElem) {
			return String.format(MR.getStringByName(context, "gsd_chat_file"), ((TIMFileElem) elem).getFileName());
		}
		// A message without an element, or with another element type, summarizes as an empty
		// string.
		return "";
	}
}
