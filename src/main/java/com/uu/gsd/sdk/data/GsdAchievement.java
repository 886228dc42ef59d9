package com.uu.gsd.sdk.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A game achievement as the achievement grid shows it (a TopicInfo cell: name, icon, image and
 * show type). status: 0 not reached yet, 1 reached and waiting to be claimed, 2 claimed.
 */
public class GsdAchievement extends TopicInfo {

	/**
	 * Only this status lets the player claim the achievement.
	 */
	public static final int STATUS_CLAIMABLE = 1;

	public String id;
	public String desc;
	public int points;
	public int status;

	/**
	 * Returns a raw list of GsdAchievement in the array's order. A null array gives an empty list.
	 */
	public static List parseList(JSONArray array) {
		List list = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			GsdAchievement a = new GsdAchievement();
			a.id = obj.optString("id");
			a.name = obj.optString("name");
			a.desc = obj.optString("desc");
			// iconUrl, imageUrl and showType are TopicInfo's fields. They are filled so that the
			// grid can draw the achievement as a topic cell.
			a.iconUrl = obj.optString("icon");
			a.imageUrl = obj.optString("image");
			a.showType = obj.optInt("show_type");
			a.points = obj.optInt("points");
			a.status = obj.optInt("status");
			list.add(a);
		}
		return list;
	}
}
