/*
 * Maps one suggestion-list JSON object onto SuggestInfo, renaming the server keys sid, nickname
 * and create_time to id, publisherName and date.
 */
package com.uu.gsd.sdk.data;

import org.json.JSONObject;

/**
 * A suggestion in a list: status -1 rejected, 0 waiting, 1 approved, 2 accepted.
 */
public class SuggestInfo {

	public String id;
	public String publisherName;
	public String date;
	public String title;
	public int status;

	public static SuggestInfo parse(JSONObject obj) {
		SuggestInfo info = new SuggestInfo();
		info.id = obj.optString("sid");
		info.publisherName = obj.optString("nickname");
		info.date = obj.optString("create_time");
		info.title = obj.optString("title");
		// An absent status reads as 0, waiting.
		info.status = obj.optInt("status");
		return info;
	}
}
