package com.uu.gsd.server;

import com.uu.gsd.server.GsdServer.ApiError;
import com.uu.gsd.server.GsdServer.Req;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the community server's stand-in: the space calls of a player's page. A player's profile
 * (the Store's user, with its "photos" [{image_url, thumb_url}], the relation to the caller and the
 * follow and fan counts), following and unfollowing, and a player's follows or fans, paged. Here
 * live the follows (follower uid → followed uids, in the order followed). A relation to the caller
 * is 0 none, 1 the player follows the caller, 2 the caller follows the player, 3 both.
 */
final class SpaceHandlers {

	static final int PAGE_SIZE = 20;
	static final int TYPE_FOLLOWS = 3;
	static final int TYPE_FANS = 2;

	private static final Map<String, Set<String>> FOLLOWS = new LinkedHashMap<String, Set<String>>();

	static void install() {
		GsdServer.register("space", "userinfo", SpaceHandlers::userInfo);
		GsdServer.register("spacecp", "addattention", SpaceHandlers::addAttention);
		GsdServer.register("spacecp", "cancelattention", SpaceHandlers::cancelAttention);
		GsdServer.register("space", "attentionlist", SpaceHandlers::attentionList);
	}

	private static Set<String> follows(String uid) {
		Set<String> set = FOLLOWS.get(uid);
		if (set == null) {
			set = new LinkedHashSet<String>();
			FOLLOWS.put(uid, set);
		}
		return set;
	}

	private static List<String> fans(String uid) {
		List<String> list = new ArrayList<String>();
		for (Map.Entry<String, Set<String>> e : FOLLOWS.entrySet()) {
			if (e.getValue().contains(uid)) {
				list.add(e.getKey());
			}
		}
		return list;
	}

	static int relation(String me, String other) {
		if (me == null) {
			return 0;
		}
		return (follows(me).contains(other) ? 2 : 0) + (follows(other).contains(me) ? 1 : 0);
	}

	/** The player named by "uid", else the caller; an unknown player is ERR_NOT_FOUND. */
	private static String player(Req r) throws ApiError {
		String uid = r.param("uid");
		if (uid == null || uid.length() == 0) {
			uid = r.requireUid();
		}
		if (Store.user(uid) == null) {
			throw new ApiError(GsdServer.ERR_NOT_FOUND, "no such user");
		}
		return uid;
	}

	static Object userInfo(Req r) throws ApiError, JSONException {
		String uid = player(r);
		JSONObject data = new JSONObject(Store.user(uid).toString());
		if (!data.has("photos")) {
			data.put("photos", new JSONArray());
		}
		data.put("relation_to_me", relation(r.uid(), uid));
		data.put("attention_num", follows(uid).size());
		data.put("fans_num", fans(uid).size());
		return data;
	}

	static Object addAttention(Req r) throws ApiError, JSONException {
		return follow(r, true);
	}

	static Object cancelAttention(Req r) throws ApiError, JSONException {
		return follow(r, false);
	}

	/** data{relation_to_me}: the relation after the change. */
	private static Object follow(Req r, boolean add) throws ApiError, JSONException {
		String me = r.requireUid();
		String uid = r.require("uid");
		if (Store.user(uid) == null) {
			throw new ApiError(GsdServer.ERR_NOT_FOUND, "no such user");
		}
		if (uid.equals(me)) {
			throw new ApiError(GsdServer.ERR_PARAM, "cannot follow oneself");
		}
		if (add) {
			follows(me).add(uid);
		} else {
			follows(me).remove(uid);
		}
		JSONObject data = new JSONObject();
		data.put("relation_to_me", relation(me, uid));
		return data;
	}

	/** data[]: one page of the player's follows (type 3) or fans (type 2), with the relation to the caller. */
	static Object attentionList(Req r) throws ApiError, JSONException {
		String uid = player(r);
		int type = r.intParam("type", 0);
		List<String> uids;
		if (type == TYPE_FOLLOWS) {
			uids = new ArrayList<String>(follows(uid));
		} else if (type == TYPE_FANS) {
			uids = fans(uid);
		} else {
			throw new ApiError(GsdServer.ERR_PARAM, "bad type");
		}
		int page = Math.max(1, r.intParam("page", 1));
		JSONArray list = new JSONArray();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(uids.size(), page * PAGE_SIZE); i++) {
			JSONObject user = Store.user(uids.get(i));
			JSONObject row = new JSONObject();
			row.put("uid", user.getString("uid"));
			row.put("nickname", user.optString("nickname"));
			row.put("avatar_url", user.optString("avatar_url"));
			row.put("pendant_url", user.optString("pendant_url"));
			row.put("relation", relation(r.uid(), user.getString("uid")));
			list.put(row);
		}
		return list;
	}
}
