package com.uu.gsd.server;

import com.uu.gsd.server.GsdServer.ApiError;
import com.uu.gsd.server.GsdServer.Req;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Part of the community server's stand-in: the personal centre's calls. Each player's points log
 * (what is gained from the day's sign-in, daily tasks and achievements), the day's sign-in, the
 * daily tasks (claimed once a day each, once done), the achievements (reached from what the player
 * did, claimed once), the member card (its level follows the points gained, the growth), the points
 * mall's products and the sword leaderboard (players by the swords they hold: one per point gained).
 */
final class PersonalHandlers {

	/** id, type, detail, points of the daily tasks. */
	private static final String[][] TASKS = { { "1", "sign", "Sign in today", "10" },
			{ "2", "browse", "Read a topic in the forum", "5" }, { "3", "reply", "Reply to a topic", "10" },
			{ "4", "post", "Post a topic", "20" } };
	/** id, name, desc, points of the achievements. */
	private static final String[][] ACHIEVEMENTS = { { "1", "First follow", "Follow a player", "5" },
			{ "2", "First fan", "Be followed by a player", "5" }, { "3", "Album", "Upload a photo", "5" },
			{ "4", "Hard worker", "Claim a daily task", "5" } };
	/** growth needed, name of the member levels. */
	private static final Object[][] LEVELS = { { 0, "Bronze" }, { 100, "Silver" }, { 300, "Gold" },
			{ 1000, "Diamond" } };
	/** id, name, level index needed of the member privileges. */
	private static final String[][] PRIVILEGES = { { "1", "Member badge", "0" }, { "2", "Birthday gift", "1" },
			{ "3", "Double points", "2" }, { "4", "Priority service", "3" } };

	private static final Map<String, List<JSONObject>> POINTS = new HashMap<String, List<JSONObject>>();
	/** uid → "yyyy-MM-dd/task id" of the tasks claimed. */
	private static final Map<String, Set<String>> CLAIMED_TASKS = new HashMap<String, Set<String>>();
	private static final Map<String, Set<String>> CLAIMED_ACHIEVEMENTS = new HashMap<String, Set<String>>();
	private static final List<JSONObject> PRODUCTS = new ArrayList<JSONObject>();

	static void install() {
		GsdServer.register("space", "sign", PersonalHandlers::sign);
		GsdServer.register("space", "tasklist", PersonalHandlers::taskList);
		GsdServer.register("space", "drawtask", PersonalHandlers::drawTask);
		GsdServer.register("space", "pointlog", PersonalHandlers::pointLog);
		GsdServer.register("space", "achievement", PersonalHandlers::achievements);
		GsdServer.register("space", "drawAchievement", PersonalHandlers::drawAchievement);
		GsdServer.register("card", "getmemberinfo", PersonalHandlers::memberInfo);
		GsdServer.register("card", "sendmember", PersonalHandlers::sendMember);
		GsdServer.register("mall", "goodslist", PersonalHandlers::goodsList);
		GsdServer.register("space", "swordLeaderBoards", PersonalHandlers::swordLeaderBoards);
		try {
			PRODUCTS.add(product("1", "Game gift pack", 100, 50, 0, 0));
			PRODUCTS.add(product("2", "Limited badge", 300, 10, 10, 4));
			PRODUCTS.add(product("3", "Community T-shirt", 800, 0, 20, 0));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONObject product(String id, String name, int points, int stock, int limit, int remain)
			throws JSONException {
		return new JSONObject().put("id", id).put("name", name).put("image_url", "").put("points", points)
				.put("stock", stock).put("limit_count", limit).put("remain_count", remain)
				.put("sold_count", limit > 0 ? limit - remain : 0);
	}

	private static <T> Set<T> set(Map<String, Set<T>> map, String uid) {
		return map.computeIfAbsent(uid, k -> new HashSet<T>());
	}

	private static List<JSONObject> log(String uid) {
		return POINTS.computeIfAbsent(uid, k -> new ArrayList<JSONObject>());
	}

	private static void addPoints(String uid, String name, int point) throws JSONException {
		log(uid).add(new JSONObject().put("name", name).put("point", point)
				.put("dateline", System.currentTimeMillis() / 1000));
	}

	/** The points a player has gained (their growth, and their swords). */
	static int gained(String uid) {
		int sum = 0;
		for (JSONObject e : log(uid)) {
			sum += Math.max(0, e.optInt("point"));
		}
		return sum;
	}

	private static String today() {
		return Store.formatDay(System.currentTimeMillis());
	}

	/** uid → the day the player last read a topic. */
	private static final Map<String, String> READ = new HashMap<String, String>();

	/** The player (null: nobody signed in) read a topic (forum/viewthread). */
	static void noteRead(String uid) {
		if (uid != null) {
			READ.put(uid, today());
		}
	}

	/** uid → the day the player last signed in (space/sign). */
	private static final Map<String, String> SIGNED = new HashMap<String, String>();
	/** The points of the day's sign-in, which are its growth too. */
	private static final int SIGN_POINTS = 5;

	/** The day's first sign-in logs its points: data{growth, point}; a later one data{already_signed: 1}. */
	static Object sign(Req r) throws ApiError, JSONException {
		String uid = r.requireUid();
		if (today().equals(SIGNED.put(uid, today()))) {
			return new JSONObject().put("already_signed", 1);
		}
		addPoints(uid, "Daily sign-in", SIGN_POINTS);
		return new JSONObject().put("growth", SIGN_POINTS).put("point", SIGN_POINTS);
	}

	/** Whether the task is done today: the sign task once the player signed in today, the forum's tasks once done there. */
	private static boolean done(String uid, String type) {
		long since = Store.startOfToday() / 1000;
		switch (type) {
		case "sign":
			return today().equals(SIGNED.get(uid));
		case "browse":
			return today().equals(READ.get(uid));
		default:
			return ForumHandlers.postedSince(uid, since, type.equals("reply"));
		}
	}

	/** data[]: today's tasks, status 1 claimed, 0 done and to be claimed, 2 not done yet ("Go"). */
	static Object taskList(Req r) throws ApiError, JSONException {
		String uid = r.requireUid();
		JSONArray list = new JSONArray();
		for (String[] t : TASKS) {
			int status = set(CLAIMED_TASKS, uid).contains(today() + "/" + t[0]) ? 1 : done(uid, t[1]) ? 0 : 2;
			list.put(new JSONObject().put("id", t[0]).put("type", t[1]).put("detail", t[2])
					.put("points", Integer.parseInt(t[3])).put("status", status).put("button_text", "Go"));
		}
		return list;
	}

	/** A done task's points ("id") go to the log, once a day: data{points}. */
	static Object drawTask(Req r) throws ApiError, JSONException {
		String uid = r.requireUid();
		for (String[] t : TASKS) {
			if (t[0].equals(r.require("id"))) {
				if (!done(uid, t[1])) {
					throw new ApiError(GsdServer.ERR_PARAM, "the task is not done yet");
				}
				if (!set(CLAIMED_TASKS, uid).add(today() + "/" + t[0])) {
					throw new ApiError(GsdServer.ERR_PARAM, "already claimed today");
				}
				addPoints(uid, t[2], Integer.parseInt(t[3]));
				return new JSONObject().put("points", Integer.parseInt(t[3]));
			}
		}
		throw new ApiError(GsdServer.ERR_NOT_FOUND, "no such task");
	}

	/** data[]: one page of the points log, newest first ({name, point (negative when spent), dateline}). */
	static Object pointLog(Req r) throws ApiError, JSONException {
		return new JSONArray(GsdServer.page(GsdServer.newestFirst(log(r.requireUid())), r.intParam("page", 1)));
	}

	private static boolean reached(String uid, String id) throws JSONException {
		switch (id) {
		case "1":
			return !SpaceHandlers.follows(uid).isEmpty();
		case "2":
			return !SpaceHandlers.fans(uid).isEmpty();
		case "3":
			return SpaceHandlers.photos(uid).length() > 0;
		default:
			return !set(CLAIMED_TASKS, uid).isEmpty();
		}
	}

	/**
	 * data{game_time, friend_num (mutual follows), open_times, played_game_num, list[]} of the
	 * player "uid" or the caller. An achievement's status is 0 not reached (show_type 3, the
	 * image), 1 reached (2, the icon with the "new" badge), 2 claimed (1, the icon).
	 */
	static Object achievements(Req r) throws ApiError, JSONException {
		String uid = SpaceHandlers.player(r);
		JSONObject user = Store.user(uid);
		int friends = 0;
		for (String other : SpaceHandlers.follows(uid)) {
			friends += SpaceHandlers.follows(other).contains(uid) ? 1 : 0;
		}
		JSONArray list = new JSONArray();
		for (String[] a : ACHIEVEMENTS) {
			int status = set(CLAIMED_ACHIEVEMENTS, uid).contains(a[0]) ? 2 : reached(uid, a[0]) ? 1 : 0;
			list.put(new JSONObject().put("id", a[0]).put("name", a[1]).put("desc", a[2])
					.put("points", Integer.parseInt(a[3])).put("status", status).put("icon", "").put("image", "")
					.put("show_type", status == 2 ? 1 : status == 1 ? 2 : 3));
		}
		return new JSONObject().put("game_time", user.optInt("game_time")).put("friend_num", friends)
				.put("open_times", user.optInt("open_times")).put("played_game_num", user.optInt("played_game_num"))
				.put("list", list);
	}

	/** A reached achievement ("aid") is claimed once; its points go to the log. data{points}. */
	static Object drawAchievement(Req r) throws ApiError, JSONException {
		String uid = r.requireUid();
		for (String[] a : ACHIEVEMENTS) {
			if (a[0].equals(r.require("aid"))) {
				if (!reached(uid, a[0]) || !set(CLAIMED_ACHIEVEMENTS, uid).add(a[0])) {
					throw new ApiError(GsdServer.ERR_PARAM, "nothing to claim");
				}
				addPoints(uid, "Achievement: " + a[1], Integer.parseInt(a[3]));
				return new JSONObject().put("points", Integer.parseInt(a[3]));
			}
		}
		throw new ApiError(GsdServer.ERR_NOT_FOUND, "no such achievement");
	}

	/** The caller gets a member card (is_member, member_id on the profile): data{member_id}. */
	static Object sendMember(Req r) throws ApiError, JSONException {
		JSONObject user = Store.user(r.requireUid());
		if (user.optInt("is_member") != 1) {
			user.put("is_member", 1).put("member_id", "8" + String.format(Locale.US, "%07d",
					Integer.parseInt(user.getString("uid"))));
		}
		return new JSONObject().put("member_id", user.getString("member_id"));
	}

	/**
	 * The caller's card: data{image_url, member_level_name, member_id, usernname, icon,
	 * current_growth_value, next_growth_value, next_level_name, member_privilege[]} (the key
	 * "usernname" is spelt as the client reads it). Without a card, ERR_NOT_FOUND.
	 */
	static Object memberInfo(Req r) throws ApiError, JSONException {
		String uid = r.requireUid();
		JSONObject user = Store.user(uid);
		if (user.optInt("is_member") != 1) {
			throw new ApiError(GsdServer.ERR_NOT_FOUND, "no member card");
		}
		int growth = gained(uid);
		int level = 0;
		while (level + 1 < LEVELS.length && growth >= (Integer) LEVELS[level + 1][0]) {
			level++;
		}
		int next = Math.min(level + 1, LEVELS.length - 1);
		JSONArray privileges = new JSONArray();
		for (String[] p : PRIVILEGES) {
			privileges.put(new JSONObject().put("id", p[0]).put("name", p[1]).put("icon", "")
					.put("owned", level >= Integer.parseInt(p[2]) ? 1 : 0));
		}
		return new JSONObject().put("image_url", "").put("icon", "").put("member_level_name", LEVELS[level][1])
				.put("member_id", user.getString("member_id"))
				.put("usernname", Store.displayName(user))
				.put("current_growth_value", growth).put("next_growth_value", Math.max(growth, (Integer) LEVELS[next][0]))
				.put("next_level_name", LEVELS[next][1]).put("member_privilege", privileges);
	}

	/** data[]: one page of the mall's products. */
	static Object goodsList(Req r) throws ApiError, JSONException {
		return new JSONArray(GsdServer.page(PRODUCTS, r.intParam("page", 1)));
	}

	/** data[]: one page of the players holding swords, most first ({uid, nickname, avatar_url, pendant_url, sword_count}). */
	static Object swordLeaderBoards(Req r) throws ApiError, JSONException {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject user : Store.users()) {
			int swords = gained(user.getString("uid"));
			if (swords > 0) {
				rows.add(Store.userRow(user).put("sword_count", swords));
			}
		}
		Collections.sort(rows, (a, b) -> b.optInt("sword_count") - a.optInt("sword_count"));
		return new JSONArray(GsdServer.page(rows, r.intParam("page", 1)));
	}
}
