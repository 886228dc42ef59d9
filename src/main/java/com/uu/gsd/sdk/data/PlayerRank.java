/*
 * Turns the leaderboard's JSON array into PlayerRank rows in the server's order; no sorting is
 * done here.
 */
package com.uu.gsd.sdk.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** A row of the sword leaderboard: the player and the swords they hold. */
public class PlayerRank {

	public String uid;
	public String nickname;
	public String avatarUrl;
	public String pendantUrl;
	public int swordCount;

	/**
	 * A null array gives an empty list; a missing sword_count reads as 0.
	 */
	public static ArrayList parseList(JSONArray array) {
		ArrayList list = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			PlayerRank r = new PlayerRank();
			r.uid = obj.optString("uid");
			r.nickname = obj.optString("nickname");
			r.avatarUrl = obj.optString("avatar_url");
			r.pendantUrl = obj.optString("pendant_url");
			r.swordCount = obj.optInt("sword_count");
			list.add(r);
		}
		return list;
	}
}
