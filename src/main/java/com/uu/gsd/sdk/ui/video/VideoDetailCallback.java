package com.uu.gsd.sdk.ui.video;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.TopicReply;

import org.json.JSONObject;

/**
 * The video's topic and replies (forum/viewthread: the intro's counts, the reply rows), or the
 * author's follow after a change (spacecp/addattention or cancelattention: relation_to_me).
 */
final class VideoDetailCallback extends OnSimpleJsonRequestListener {
	private GsdVideoDetailFragment fragment;

	VideoDetailCallback(GsdVideoDetailFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject res) {
		JSONObject data = res.optJSONObject("data");
		// Topic loads and follow changes share this callback. Only the follow calls carry
		// relation_to_me, so its presence picks the branch.
		if (data.has("relation_to_me")) {
			// 2 I follow, 3 both
			fragment.mVideo.isAttention = data.optInt("relation_to_me") >= 2;
		} else {
			JSONObject thread = data.optJSONObject("thread");
			fragment.mVideo.viewCount = thread.optInt("views");
			fragment.mVideo.replyNum = thread.optInt("reply_num");
			// Cleared and refilled in place, because the adapter holds this same list.
			fragment.mReplies.clear();
			fragment.mReplies.addAll(TopicReply.parseList(data.optJSONArray("replies")));
		}
		// Both branches change what the adapter shows.
		fragment.mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onFail(int code, String msg) {
	}
}
