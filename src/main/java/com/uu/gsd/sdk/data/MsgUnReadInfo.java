package com.uu.gsd.sdk.data;

import org.json.JSONObject;

/** The unread numbers of the message centre's entries (space/noticebox). */
public class MsgUnReadInfo {
	public int systemNum;
	public int bagNum;
	public int friendNum;
	public int letterNum;

	/**
	 * All four counts are overwritten. A missing key sets its count to 0, and data must not be
	 * null.
	 */
	public void parse(JSONObject data) {
		systemNum = data.optInt("system_num");
		bagNum = data.optInt("bag_num");
		friendNum = data.optInt("friend_num");
		letterNum = data.optInt("letter_num");
	}
}
