package com.uu.gsd.sdk.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One line of the points log: what it was for, when, and the points gained (isAdd) or spent. */
public class PointRecord {

	public String name;
	public String time;
	public boolean isAdd;
	public double point;

	public static List parseList(JSONArray array) {
		List list = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			PointRecord r = new PointRecord();
			r.name = obj.optString("name");
			r.time = TopicInfo.formatTime(obj.optLong("dateline"));
			double point = obj.optDouble("point", 0);
			// Zero counts as a gain. For example, point -5 gives isAdd false with point 5, and
			// point 5 gives isAdd true with point 5.
			r.isAdd = point >= 0;
			r.point = Math.abs(point);
			list.add(r);
		}
		return list;
	}
}
