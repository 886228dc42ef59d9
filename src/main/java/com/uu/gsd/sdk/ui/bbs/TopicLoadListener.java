package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.TopicInfo;
import com.uu.gsd.sdk.data.TopicReply;

import org.json.JSONException;
import org.json.JSONObject;

/** The topic and a page of its replies: page 1 replaces them; an empty page is the end. */
final class TopicLoadListener extends OnSimpleJsonRequestListener {
	private GsdTopicDetailFragment fragment;
	private int page;

	TopicLoadListener(GsdTopicDetailFragment f, Context context, int page) {
		super(context);
		this.fragment = f;
		this.page = page;
	}

	@Override
	public final void onSuccess(JSONObject res) throws JSONException {
		// The loader is hidden on every page, since only the first load showed it.
		fragment.hideLoading();
		// A missing "data" or "thread" throws here.
		JSONObject data = res.getJSONObject("data");
		// The topic is bound again with every page, so the header follows the latest answer.
		fragment.bindTopic(TopicInfo.parse(data.getJSONObject("thread")));
		fragment.showPage(fragment.mReplies, TopicReply.parseList(data.optJSONArray("replies")), page,
				fragment.mReplyAdapter);
	}

	@Override
	public final void onFail(int code, String msg) {
		fragment.hideLoading();
		if (page > 1) {
			fragment.mPage = page - 1; // the footer asks for this page again
		}
		fragment.mListView.stopRefresh();
	}
}
