package com.uu.gsd.sdk.data;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A reply to one of the user's topics (space/noticebox post_reply): who replied, their head, the
 * reply, its time, and the topic it answers.
 */
public class UserComment {
	public String creatorName;
	public String creatorHeadUrl;
	public String replyContent;
	public String time;
	public String subject;

	/** The user's own topic, under the user's name, as HTML. */
	public String getSelfContent(String myNick) {
		// Both texts are HTML-escaped so a < or & in them shows as text; a null nick gives an
		// empty coloured part.
		return "<font color=\"#1E88E5\">" + TextUtils.htmlEncode(myNick == null ? "" : myNick) + "</font> "
				+ TextUtils.htmlEncode(subject);
	}

	/**
	 * Rows come from "author" and "content"; the dateline is formatted as a topic's is.
	 */
	public static List parseList(JSONArray array) {
		List list = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			UserComment c = new UserComment();
			c.creatorName = obj.optString("author");
			c.creatorHeadUrl = obj.optString("avatar_url");
			c.replyContent = obj.optString("content");
			c.time = TopicInfo.formatTime(obj.optLong("dateline"));
			c.subject = obj.optString("subject");
			list.add(c);
		}
		return list;
	}
}
