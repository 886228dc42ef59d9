package com.uu.gsd.sdk.ui;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GameStageReply;
import com.uu.gsd.sdk.data.TopicInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of the stage thread's replies (forum/viewthread, newest first). Page 1 also fills the
 * stage from the thread, shows the video header and starts the list again; a short page is the last.
 */
final class StageRepliesCallback extends OnSimpleJsonRequestListener {
	private GsdGameStageReplyActivity activity;
	private int page;

	StageRepliesCallback(GsdGameStageReplyActivity activity, Context context, int page) {
		super(context);
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onSuccess(JSONObject res) {
		activity.dismissProcess();
		JSONObject data = res.optJSONObject("data");
		// Only the first page refills the stage and clears the list; later pages append.
		if (page == 1) {
			activity.stage.setTopic(TopicInfo.parse(data.optJSONObject("thread")));
			GsdGameStageReplyActivity.initVideoHead(activity);
			activity.replies.clear();
		}
		GsdGameStageReplyActivity.initAdapter(activity);
		JSONArray list = data.optJSONArray("replies");
		for (int i = 0; i < list.length(); i++) {
			activity.replies.add(GameStageReply.parse(list.optJSONObject(i)));
		}
		stopLoading();
		// 20 is taken as the page size: fewer replies than that ends paging.
		if (list.length() < 20) {
			activity.listView.setLoadLastPage();
		}
		activity.adapter.notifyDataSetChanged();
	}

	private void stopLoading() {
		// loadState 0 means a pull-down refresh; any other value is a load-more.
		if (activity.loadState == 0) {
			activity.listView.stopRefresh();
		} else {
			activity.listView.finishLoad();
		}
	}

	@Override
	public void onFail(int code, String msg) {
		activity.dismissProcess();
		// Failure keeps the loaded replies and only stops the list's spinner.
		stopLoading();
	}
}
