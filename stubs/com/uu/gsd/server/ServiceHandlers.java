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
 * Stands in for the community server's customer-service calls (m=customerservice): the service
 * desk's settings (hot questions, samples, charge ways, suggestion types), the questions a user
 * submits with their steps (1 submitted, 2 accepted, 3 handled, 4 resolved once rated), and the
 * suggestions with their likes and comments. The desk's staff is not in the app: handle() plays
 * them, answering a question.
 */
public final class ServiceHandlers {

	private static final int PAGE_SIZE = 10;
	private static final int COMMENT_PAGE_SIZE = 20;
	private static int nextBugId = 20001;
	private static int nextSid = 1;
	private static final Map<String, JSONObject> QUESTIONS = new LinkedHashMap<String, JSONObject>();
	private static final Map<String, JSONObject> SUGGESTIONS = new LinkedHashMap<String, JSONObject>();
	private static final Map<String, Set<String>> LIKES = new LinkedHashMap<String, Set<String>>();
	private static final Map<String, Set<String>> UNLIKES = new LinkedHashMap<String, Set<String>>();
	private static final Map<String, List<JSONObject>> COMMENTS = new LinkedHashMap<String, List<JSONObject>>();
	/** The desk's settings: [id, title, answer] of each hot question; [code, name] of charge ways and suggestion types. */
	private static final String[][] HOT = {
			{"1", "I paid but got nothing", "Report a charge problem with a screenshot of the payment record; the order is checked within a day."},
			{"2", "The game closes on start", "Update the game, then report a game problem with your phone brand if it still closes."},
			{"3", "How do I follow my question?", "My questions lists each question with its steps and the reply."}};
	private static final String[][] CHARGE_WAYS = {{"16", "Alipay"}, {"19", "WeChat Pay"}, {"29", "China Mobile"},
			{"30", "China Unicom"}, {"31", "China Telecom"}};
	private static final String[][] SUGGEST_TYPES = {{"1", "Gameplay"}, {"2", "Interface"}, {"3", "Events"}, {"4", "Other"}};

	static void install() {
		GsdServer.register("customerservice", "hottopic", ServiceHandlers::hotTopic);
		GsdServer.register("customerservice", "hottopicdetail", ServiceHandlers::hotTopicDetail);
		GsdServer.register("customerservice", "sample", ServiceHandlers::sample);
		GsdServer.register("customerservice", "setting", ServiceHandlers::setting);
		GsdServer.register("customerservice", "question", ServiceHandlers::question);
		GsdServer.register("customerservice", "issuelist", ServiceHandlers::issueList);
		GsdServer.register("customerservice", "questiondetail", ServiceHandlers::questionDetail);
		GsdServer.register("customerservice", "rating", ServiceHandlers::rating);
		GsdServer.register("customerservice", "addsuggest", ServiceHandlers::addSuggest);
		GsdServer.register("customerservice", "mySuggest", ServiceHandlers::mySuggest);
		GsdServer.register("customerservice", "suggestdetail", ServiceHandlers::suggestDetail);
		GsdServer.register("customerservice", "suggestoption", ServiceHandlers::suggestOption);
		GsdServer.register("customerservice", "suggestcomment", ServiceHandlers::suggestComment);
		GsdServer.register("customerservice", "suggestcommentlist", ServiceHandlers::suggestCommentList);
		GsdServer.register("customerservice", "suggestlikelist", ServiceHandlers::suggestLikeList);
		GsdServer.register("customerservice", "suggesttype", ServiceHandlers::suggestTypes);
		GsdServer.register("customerservice", "suggestexplain", ServiceHandlers::suggestExplain);
	}

	private static String now() {
		return Store.formatTime(System.currentTimeMillis());
	}

	private static JSONArray pairs(String[][] rows, String key, String value) throws JSONException {
		JSONArray list = new JSONArray();
		for (String[] row : rows) {
			list.put(new JSONObject().put(key, row[0]).put(value, row[1]));
		}
		return list;
	}

	/** One page (1-based) of items: data{list, total_page, total}. */
	private static JSONObject page(List<JSONObject> items, int page, int size) throws JSONException {
		return new JSONObject().put("list", new JSONArray(GsdServer.page(items, page, size)))
				.put("total_page", (items.size() + size - 1) / size)
				.put("total", items.size());
	}

	/** The user's uid, name as others see it (Store.displayName), avatar and pendant, put on target. */
	private static JSONObject author(JSONObject target, String uid) throws JSONException {
		JSONObject user = Store.user(uid);
		return target.put("uid", uid).put("nickname", Store.displayName(user))
				.put("avatar_url", user.optString("avatar_url")).put("pendant_url", user.optString("pendant_url"));
	}

	static Object hotTopic(Req r) throws JSONException {
		JSONArray list = new JSONArray();
		for (String[] hot : HOT) {
			list.put(new JSONObject().put("id", hot[0]).put("title", hot[1]).put("color", ""));
		}
		return list;
	}

	static Object hotTopicDetail(Req r) throws ApiError, JSONException {
		String tid = r.require("tid");
		for (String[] hot : HOT) {
			if (hot[0].equals(tid)) {
				return new JSONObject().put("id", hot[0]).put("title", hot[1]).put("content", hot[2]);
			}
		}
		throw new ApiError(GsdServer.ERR_NOT_FOUND, "no hot question " + tid);
	}

	/** What to send for an issue type (6, 12 game; 9, 10 charge). */
	static Object sample(Req r) throws JSONException {
		int type = r.intParam("issue_type", 0);
		String content = type == 9 || type == 10
				? "Send a screenshot of the payment record, with the order number and amount in view."
				: "Send a screenshot of the screen where the problem shows, with any error message in view.";
		return new JSONObject().put("content", content).put("images", new JSONArray());
	}

	static Object setting(Req r) throws JSONException {
		return new JSONObject().put("charge_way", pairs(CHARGE_WAYS, "id", "name"));
	}

	private static final String[] QUESTION_KEYS = {"issue_type", "tel", "description", "download_channel",
			"phone_brand", "server_name", "role_name", "issue_time", "recharge_money", "recharge_time", "refund_type",
			"charge_phone", "merchant_order_number"};

	/** A game or charge question: stored as submitted, with a new bug id: data{bug_id}. */
	static Object question(Req r) throws ApiError, JSONException {
		String uid = r.requireUid();
		r.require("issue_type");
		r.require("description");
		String bugId = String.valueOf(nextBugId++);
		JSONObject q = new JSONObject().put("bug_id", bugId).put("uid", uid).put("status", 1).put("is_evaluated", "0")
				.put("reply", "").put("create_time", now());
		for (String key : QUESTION_KEYS) {
			q.put(key, r.param(key, ""));
		}
		q.put("image", new JSONArray(r.param("image", "[]")));
		QUESTIONS.put(bugId, q);
		return new JSONObject().put("bug_id", bugId);
	}

	/** The user's questions, newest first: type 0 not handled yet, 1 handled or resolved. */
	static Object issueList(Req r) throws ApiError, JSONException {
		String uid = r.requireUid();
		boolean answered = r.intParam("type", 0) == 1;
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject q : QUESTIONS.values()) {
			if (q.getString("uid").equals(uid) && (q.getInt("status") >= 3) == answered) {
				items.add(0, q);
			}
		}
		return page(items, r.intParam("page", 1), r.intParam("page_size", PAGE_SIZE));
	}

	private static JSONObject ownQuestion(Req r) throws ApiError, JSONException {
		String uid = r.requireUid();
		JSONObject q = QUESTIONS.get(r.require("bug_id"));
		if (q == null || !q.getString("uid").equals(uid)) {
			throw new ApiError(GsdServer.ERR_NOT_FOUND, "no question " + r.param("bug_id"));
		}
		return q;
	}

	static Object questionDetail(Req r) throws ApiError, JSONException {
		return ownQuestion(r);
	}

	/**
	 * The user's rating of a handled question: satisfied (is_satisfaction=1) or the three ratings.
	 * The question is then resolved.
	 */
	static Object rating(Req r) throws ApiError, JSONException {
		JSONObject q = ownQuestion(r);
		if (q.getInt("status") != 3 || "1".equals(q.getString("is_evaluated"))) {
			throw new ApiError(GsdServer.ERR_PARAM, "question " + q.getString("bug_id") + " cannot be rated now");
		}
		boolean satisfied = "1".equals(r.param("is_satisfaction"));
		q.put("is_satisfaction", satisfied ? 1 : 0);
		for (String key : new String[] {"satisfaction_rating", "customer_service_rating", "efficiency_rating"}) {
			q.put(key, satisfied ? "" : r.require(key));
		}
		q.put("is_evaluated", "1").put("status", 4).put("resolve_time", now());
		return null;
	}

	/** The desk answers a question: it is accepted (if not yet) and handled with the reply. */
	public static void handle(String bugId, String reply) throws JSONException {
		synchronized (GsdServer.LOCK) {
			JSONObject q = QUESTIONS.get(bugId);
			if (q.optString("accept_time").length() == 0) {
				q.put("accept_time", now());
			}
			q.put("reply", reply).put("handle_time", now()).put("status", 3);
		}
	}

	static Object addSuggest(Req r) throws ApiError, JSONException {
		String uid = r.requireUid();
		String sid = String.valueOf(nextSid++);
		JSONObject s = new JSONObject().put("sid", sid).put("uid", uid).put("title", r.require("title"))
				.put("type", r.require("type")).put("describe", r.require("describe")).put("status", 0)
				.put("create_time", now()).put("img", new JSONArray(r.param("img", "[]")));
		SUGGESTIONS.put(sid, s);
		LIKES.put(sid, new LinkedHashSet<String>());
		UNLIKES.put(sid, new LinkedHashSet<String>());
		COMMENTS.put(sid, new ArrayList<JSONObject>());
		return new JSONObject().put("sid", sid);
	}

	/** The user's suggestions, newest first. */
	static Object mySuggest(Req r) throws ApiError, JSONException {
		String uid = r.requireUid();
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (JSONObject s : SUGGESTIONS.values()) {
			if (s.getString("uid").equals(uid)) {
				items.add(0, author(new JSONObject(s.toString()), uid).put("like_num", LIKES.get(s.getString("sid")).size()));
			}
		}
		return page(items, r.intParam("page", 1), PAGE_SIZE);
	}

	private static JSONObject suggestion(Req r) throws ApiError {
		JSONObject s = SUGGESTIONS.get(r.require("sid"));
		if (s == null) {
			throw new ApiError(GsdServer.ERR_NOT_FOUND, "no suggestion " + r.param("sid"));
		}
		return s;
	}

	/** A suggestion with its author, counts, likers and the caller's choice (like_state 1, 2 or 0). */
	static Object suggestDetail(Req r) throws ApiError, JSONException {
		String uid = r.requireUid();
		JSONObject s = suggestion(r);
		String sid = s.getString("sid");
		JSONArray likers = new JSONArray();
		for (String liker : LIKES.get(sid)) {
			likers.put(Store.userRow(Store.user(liker)));
		}
		String state = LIKES.get(sid).contains(uid) ? "1" : UNLIKES.get(sid).contains(uid) ? "2" : "0";
		return author(new JSONObject(s.toString()), s.getString("uid")).put("like_num", LIKES.get(sid).size())
				.put("unlike_num", UNLIKES.get(sid).size()).put("comment_num", COMMENTS.get(sid).size())
				.put("like_users", likers).put("like_state", state);
	}

	/** Like (option 1) or unlike (2): the caller's earlier choice gives way. */
	static Object suggestOption(Req r) throws ApiError, JSONException {
		String uid = r.requireUid();
		String sid = suggestion(r).getString("sid");
		String option = r.require("option");
		if (!option.equals("1") && !option.equals("2")) {
			throw new ApiError(GsdServer.ERR_PARAM, "bad option " + option);
		}
		(option.equals("1") ? UNLIKES : LIKES).get(sid).remove(uid);
		(option.equals("1") ? LIKES : UNLIKES).get(sid).add(uid);
		return new JSONObject().put("like_num", LIKES.get(sid).size()).put("unlike_num", UNLIKES.get(sid).size());
	}

	static Object suggestComment(Req r) throws ApiError, JSONException {
		String uid = r.requireUid();
		String sid = suggestion(r).getString("sid");
		COMMENTS.get(sid).add(author(new JSONObject(), uid).put("content", r.require("content")).put("create_time", now()));
		return new JSONObject().put("comment_num", COMMENTS.get(sid).size());
	}

	/** The comments, oldest first, page p. */
	static Object suggestCommentList(Req r) throws ApiError, JSONException {
		return page(COMMENTS.get(suggestion(r).getString("sid")), r.intParam("p", 1), COMMENT_PAGE_SIZE);
	}

	/** The players who liked it, in the order they did, page "page", each with the relation to the caller. */
	static Object suggestLikeList(Req r) throws ApiError, JSONException {
		JSONArray list = new JSONArray();
		for (String uid : GsdServer.page(new ArrayList<String>(LIKES.get(suggestion(r).getString("sid"))),
				r.intParam("page", 1))) {
			list.put(author(new JSONObject(), uid).put("relation", SpaceHandlers.relation(r.uid(), uid)));
		}
		return list;
	}

	static Object suggestTypes(Req r) throws JSONException {
		return pairs(SUGGEST_TYPES, "id", "name");
	}

	static Object suggestExplain(Req r) throws JSONException {
		return new JSONObject().put("content",
				"Suggestions are read by the game team. Approved ones are shown to all players; accepted ones go into the game.");
	}
}
