package com.uu.gsd.sdk.data;

import org.json.JSONObject;

/**
 * The community's figures in the main screen's info bar: players online and today's posts.
 */
public class StatisticsInfo {

	public int onlineNum;
	public int todayPostNum;

	/**
	 * Never returns null; a null data leaves both counts at 0, and the bar then shows 0.
	 */
	public static StatisticsInfo parse(JSONObject data) {
		StatisticsInfo info = new StatisticsInfo();
		if (data != null) {
			info.onlineNum = data.optInt("online_num");
			info.todayPostNum = data.optInt("today_post_num");
		}
		return info;
	}
}
