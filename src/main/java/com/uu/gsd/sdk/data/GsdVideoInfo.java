package com.uu.gsd.sdk.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A video as the video tab, its detail and "my videos" show it: a forum topic that carries a
 * video, with its author, counts, the viewer's follow of the author and its review state.
 */
public class GsdVideoInfo implements java.io.Serializable {

	public String tid;
	public String uid;
	public String headUrl;
	public String pendantUrl;
	public String userName;
	public String createTime;
	public int viewCount;
	public int replyNum;
	public String title;
	public String description;
	public String coverUrl;
	public String thumbnailUrl;
	public String videoUrl;
	public boolean isAttention;
	/** The review: 0 checking, 1 passed, 2 failed. */
	public int status;

	/**
	 * The reply count as text, for example 12 gives "12".
	 */
	public String getReplyNum() {
		return String.valueOf(replyNum);
	}

	/** A count as a short text: 1234 gives "1.2k". */
	public static String formatCount(int count) {
		return count < 1000 ? String.valueOf(count) : String.format("%.1fk", count / 1000f);
	}

	public static GsdVideoInfo parse(JSONObject obj) {
		GsdVideoInfo v = new GsdVideoInfo();
		v.tid = obj.optString("tid");
		v.uid = obj.optString("uid");
		v.userName = obj.optString("author");
		v.headUrl = obj.optString("avatar_url");
		v.pendantUrl = obj.optString("pendant_url");
		v.createTime = TopicInfo.formatTime(obj.optLong("dateline"));
		v.viewCount = obj.optInt("views");
		v.replyNum = obj.optInt("reply_num");
		v.title = obj.optString("subject");
		v.description = obj.optString("content");
		v.coverUrl = obj.optString("cover_url");
		// The thumbnail is the same URL as the cover.
		v.thumbnailUrl = v.coverUrl;
		v.videoUrl = obj.optString("video_url");
		// The author counts as followed only when is_attention is 1.
		v.isAttention = obj.optInt("is_attention") == 1;
		v.status = obj.optInt("status");
		return v;
	}

	public static ArrayList parseList(JSONArray array) {
		ArrayList list = new ArrayList();
		// A null array gives an empty list, and the order is the server's.
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(parse(array.optJSONObject(i)));
		}
		return list;
	}
}
