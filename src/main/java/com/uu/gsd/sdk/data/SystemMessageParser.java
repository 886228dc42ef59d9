/*
 * Turns a JSON array of system notifications into a list of new SystemMessageParser objects, one
 * for each element. Each element's title and content are copied, and its dateline is formatted
 * through TopicInfo.formatTime.
 */
package com.uu.gsd.sdk.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A system notification ({title, content, dateline}); parse reads a page of them. */
public class SystemMessageParser {
	public String title;
	public String content;
	public String time;

	/**
	 * Leaves this instance's own fields untouched. A null array gives an empty list.
	 */
	public List parse(JSONArray array) {
		List list = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			SystemMessageParser msg = new SystemMessageParser();
			msg.title = obj.optString("title");
			msg.content = obj.optString("content");
			// A missing dateline gives an empty time. Formatting optLong's default of 0 would show
			// the epoch instead.
			msg.time = obj.has("dateline") ? TopicInfo.formatTime(obj.optLong("dateline")) : "";
			list.add(msg);
		}
		return list;
	}
}
