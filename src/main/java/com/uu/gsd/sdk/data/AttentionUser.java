package com.uu.gsd.sdk.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a follow or fan list. relation is the row's relation to the signed-in player: 0
 * none, 1 follows me, 2 followed by me, 3 both.
 */
public class AttentionUser {

	public String userId;
	public String nickname;
	public String avatarUrl;
	public String pendantUrl;
	public int relation;
	/**
	 * parse does not set status, so it stays 0 here.
	 */
	public int status;

	/**
	 * Returns a raw list of AttentionUser in the array's order. A null array gives an empty list,
	 * and entries that are not objects are skipped.
	 */
	public static List parse(JSONArray array) {
		List list = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			if (obj != null) {
				AttentionUser user = new AttentionUser();
				user.userId = obj.optString("uid");
				user.nickname = obj.optString("nickname");
				user.avatarUrl = obj.optString("avatar_url");
				user.pendantUrl = obj.optString("pendant_url");
				// A missing relation reads as 0, which means none.
				user.relation = obj.optInt("relation");
				list.add(user);
			}
		}
		return list;
	}
}
