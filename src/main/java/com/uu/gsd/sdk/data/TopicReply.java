package com.uu.gsd.sdk.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A reply of a topic (or of a video, which is a topic too), with its likes. */
public class TopicReply {

	public String pid;
	public String uid;
	public String userName;
	public String headUrl;
	public String pendantUrl;
	public String content;
	public String time;
	/** Text, since it is set on a TextView as it is. */
	public String likeNum;
	public boolean isLiked;

	public static TopicReply parse(JSONObject obj) {
		TopicReply r = new TopicReply();
		r.pid = obj.optString("pid");
		r.uid = obj.optString("uid");
		r.userName = obj.optString("author");
		r.headUrl = obj.optString("avatar_url");
		r.pendantUrl = obj.optString("pendant_url");
		r.content = obj.optString("content");
		// Same format as the topic's time; a missing dateline gives the epoch.
		r.time = TopicInfo.formatTime(obj.optLong("dateline"));
		// optInt then String.valueOf gives "0" for a missing count, never an empty label.
		r.likeNum = String.valueOf(obj.optInt("like_num"));
		r.isLiked = obj.optInt("is_liked") == 1;
		return r;
	}

	/**
	 * Keeps the server's order; a null array gives an empty list.
	 */
	public static List<TopicReply> parseList(JSONArray array) {
		List<TopicReply> list = new ArrayList<TopicReply>();
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(parse(array.optJSONObject(i)));
		}
		return list;
	}
}
