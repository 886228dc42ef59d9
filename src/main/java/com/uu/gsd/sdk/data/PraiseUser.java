package com.uu.gsd.sdk.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A user who liked a topic, with the relation to the signed-in user (0/1 none, 2 followed by me,
 * 3 mutual).
 */
public class PraiseUser {

	public String uid;
	public String nickname;
	public String avatarUrl;
	public String pendantUrl;
	public int relation;

	/**
	 * Returns the likers in the server's order. A null array gives an empty list.
	 */
	public static List<PraiseUser> parseList(JSONArray array) {
		List<PraiseUser> list = new ArrayList<PraiseUser>();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			PraiseUser u = new PraiseUser();
			u.uid = obj.optString("uid");
			u.nickname = obj.optString("nickname");
			u.avatarUrl = obj.optString("avatar_url");
			u.pendantUrl = obj.optString("pendant_url");
			// A missing relation reads as 0, which means none.
			u.relation = obj.optInt("relation");
			list.add(u);
		}
		return list;
	}
}
