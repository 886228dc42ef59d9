package com.uu.gsd.server;

import com.uu.gsd.server.GsdServer.ApiError;
import com.uu.gsd.server.GsdServer.Req;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the community server's stand-in: the chat's calls. Here live the friends (uid → friend
 * uids, in the order made), the friend requests (to uid → from uid → status: 0 waiting, 3 agreed,
 * 4 rejected; agreeing makes both friends) and the old private letters. A friend or chat user is
 * {identifier (IM), nickname, icon, pendant_url, remark, player_id (uid)}. A new request or letter
 * is an unread notice of its kind until its list is read.
 */
public final class ChatHandlers {

	static final int REQUEST_WAITING = 0;
	static final int REQUEST_AGREED = 3;
	static final int REQUEST_REJECTED = 4;

	private static final Map<String, Set<String>> FRIENDS = new HashMap<String, Set<String>>();
	private static final Map<String, Map<String, Integer>> REQUESTS = new HashMap<String, Map<String, Integer>>();
	private static final List<JSONObject> LETTERS = new ArrayList<JSONObject>();

	static void install() {
		GsdServer.register("space", "friend", ChatHandlers::friend);
		GsdServer.register("spacecp", "friendrequest", ChatHandlers::friendRequest);
		GsdServer.register("space", "chatUserinfo", ChatHandlers::chatUserInfo);
		GsdServer.register("space", "letter", ChatHandlers::letter);
	}

	/** The player fromUid asks toUid to be friends (the game or another client asks; the chat answers). */
	public static void addFriendRequest(String fromUid, String toUid) throws JSONException {
		synchronized (GsdServer.LOCK) {
			requests(toUid).put(fromUid, REQUEST_WAITING);
			Store.addNotice(toUid, Store.NOTICE_FRIEND, new JSONObject().put("uid", fromUid));
		}
	}

	/** An old private letter from fromUid to toUid. */
	public static void addLetter(String fromUid, String toUid, String content) throws JSONException {
		synchronized (GsdServer.LOCK) {
			JSONObject letter = new JSONObject().put("from", fromUid).put("to", toUid).put("content", content)
					.put("time", Store.formatTime(System.currentTimeMillis()));
			LETTERS.add(letter);
			Store.addNotice(toUid, Store.NOTICE_LETTER, letter);
		}
	}

	private static Set<String> friends(String uid) {
		return FRIENDS.computeIfAbsent(uid, k -> new LinkedHashSet<String>());
	}

	private static Map<String, Integer> requests(String uid) {
		return REQUESTS.computeIfAbsent(uid, k -> new LinkedHashMap<String, Integer>());
	}

	static JSONObject chatUser(JSONObject user) throws JSONException {
		return new JSONObject().put("identifier", user.getString("im_identifier"))
				.put("nickname", Store.displayName(user)).put("icon", user.optString("avatar_url"))
				.put("pendant_url", user.optString("pendant_url")).put("remark", Store.displayName(user))
				.put("player_id", user.getString("uid"));
	}

	/**
	 * filter "new": data[] the requests to the caller, the newest first, as users with their
	 * friend_status (they are read then). Otherwise data[] one page (of 20) of the caller's friends.
	 */
	static Object friend(Req r) throws ApiError, JSONException {
		String me = r.requireUid();
		JSONArray data = new JSONArray();
		if ("new".equals(r.param("filter"))) {
			for (Map.Entry<String, Integer> request : GsdServer.newestFirst(requests(me).entrySet())) {
				data.put(Store.shown(Store.user(request.getKey()))
						.put("friend_status", request.getValue()));
			}
			Store.markRead(me, Store.NOTICE_FRIEND);
			return data;
		}
		for (String friend : GsdServer.page(new ArrayList<String>(friends(me)), r.intParam("page", 1))) {
			data.put(chatUser(Store.user(friend)));
		}
		return data;
	}

	/** Agrees ("agree" 1) or rejects a waiting request from "uid": data{friend_status}. */
	static Object friendRequest(Req r) throws ApiError, JSONException {
		String me = r.requireUid();
		String uid = r.require("uid");
		Integer status = requests(me).get(uid);
		if (status == null) {
			throw new ApiError(GsdServer.ERR_NOT_FOUND, "no such request");
		}
		if (status != REQUEST_WAITING) {
			throw new ApiError(GsdServer.ERR_PARAM, "the request was answered");
		}
		boolean agree = "1".equals(r.param("agree"));
		requests(me).put(uid, agree ? REQUEST_AGREED : REQUEST_REJECTED);
		if (agree) {
			friends(me).add(uid);
			friends(uid).add(me);
		}
		return new JSONObject().put("friend_status", agree ? REQUEST_AGREED : REQUEST_REJECTED);
	}

	/** data[] the chat users of the IM identifiers in "idsids" (comma separated); unknown ones are left out. */
	static Object chatUserInfo(Req r) throws ApiError, JSONException {
		r.requireUid();
		List<String> ids = Arrays.asList(r.require("idsids").split(","));
		JSONArray data = new JSONArray();
		for (JSONObject user : Store.users()) {
			if (ids.contains(user.optString("im_identifier"))) {
				data.put(chatUser(user));
			}
		}
		return data;
	}

	/**
	 * data[] the caller's letters, the oldest first: {head_url (the writer's), content, time,
	 * send_type "post" for the caller's own, else "receive"}; they are read then.
	 */
	static Object letter(Req r) throws ApiError, JSONException {
		String me = r.requireUid();
		JSONArray data = new JSONArray();
		for (JSONObject letter : LETTERS) {
			String from = letter.getString("from");
			if (from.equals(me) || letter.getString("to").equals(me)) {
				data.put(new JSONObject().put("head_url", Store.user(from).optString("avatar_url"))
						.put("content", letter.getString("content")).put("time", letter.getString("time"))
						.put("send_type", from.equals(me) ? "post" : "receive"));
			}
		}
		Store.markRead(me, Store.NOTICE_LETTER);
		return data;
	}
}
