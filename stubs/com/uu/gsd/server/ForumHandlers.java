package com.uu.gsd.server;

import com.uu.gsd.server.GsdServer.ApiError;
import com.uu.gsd.server.GsdServer.Req;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the community server's stand-in: the forum's calls. Topics (with image and voice
 * attachments, a cloud video, an optional poll), their replies, likes (once per user and post),
 * deleting one's own topic or reply, and the forum home's numbers. A topic's likes go to its first
 * post (the topic's pid). Lists are 20 a page; topics newest first.
 */
final class ForumHandlers {

	private static int nextId = 1;
	/** tid → {tid, pid, uid, subject, content, dateline, views, images[], video_id, video_url, voice_url, poll_options[]}. */
	private static final Map<String, JSONObject> TOPICS = new LinkedHashMap<String, JSONObject>();
	/** tid → its replies {pid, tid, uid, content, dateline, reply_pid, attach}, oldest first. */
	private static final Map<String, List<JSONObject>> REPLIES = new HashMap<String, List<JSONObject>>();
	/** pid → the uids that liked the post, in order. */
	private static final Map<String, Set<String>> PRAISES = new HashMap<String, Set<String>>();
	/** tid → the uids that voted in its poll. */
	private static final Map<String, Set<String>> VOTERS = new HashMap<String, Set<String>>();

	static void install() {
		GsdServer.register("forum", "home", ForumHandlers::home);
		GsdServer.register("forum", "forumlist", ForumHandlers::forumList);
		GsdServer.register("forum", "viewthread", ForumHandlers::viewThread);
		GsdServer.register("forum", "newthread", ForumHandlers::newThread);
		GsdServer.register("forum", "reply", ForumHandlers::reply);
		GsdServer.register("forum", "praise", ForumHandlers::praise);
		GsdServer.register("forum", "praisedList", ForumHandlers::praisedList);
		GsdServer.register("forum", "votepoll", ForumHandlers::votePoll);
		GsdServer.register("forumcp", "delthread", ForumHandlers::deleteThread);
		GsdServer.register("forumcp", "delpost", ForumHandlers::deletePost);
	}

	private static String newId() {
		return String.valueOf(nextId++);
	}

	/** Indexed params name[0], name[1], ... as sent. */
	private static List<String> indexed(Req r, String name) {
		List<String> values = new ArrayList<String>();
		for (int i = 0; r.param(name + "[" + i + "]") != null; i++) {
			values.add(r.param(name + "[" + i + "]"));
		}
		return values;
	}

	private static JSONObject topic(String tid) throws ApiError {
		JSONObject t = tid == null ? null : TOPICS.get(tid);
		if (t == null) {
			throw new ApiError(GsdServer.ERR_NOT_FOUND, "no such topic");
		}
		return t;
	}

	/** The author's name, avatar and pendant on a copy of the post, with its likes as the viewer sees them. */
	private static JSONObject withAuthor(JSONObject post, String viewer) throws JSONException {
		JSONObject out = new JSONObject(post.toString());
		JSONObject user = Store.user(post.getString("uid"));
		out.put("author", user == null ? "" : Store.displayName(user));
		out.put("avatar_url", user == null ? "" : user.optString("avatar_url"));
		out.put("pendant_url", user == null ? "" : user.optString("pendant_url"));
		Set<String> likes = PRAISES.get(post.getString("pid"));
		out.put("like_num", likes == null ? 0 : likes.size());
		out.put("is_liked", likes != null && viewer != null && likes.contains(viewer) ? 1 : 0);
		return out;
	}

	private static JSONObject topicJson(JSONObject t, String viewer) throws JSONException {
		JSONObject out = withAuthor(t, viewer);
		out.remove("poll_options");
		out.put("reply_num", REPLIES.get(t.getString("tid")).size());
		JSONArray options = t.optJSONArray("poll_options");
		if (options != null) {
			Set<String> voters = VOTERS.get(t.getString("tid"));
			out.put("poll", new JSONObject().put("options", options)
					.put("voted", viewer != null && voters.contains(viewer) ? 1 : 0));
		}
		return out;
	}

	/**
	 * The topics of the player (every player's with null), newest first, as the viewer sees them
	 * (also for the personal centre's space/mythread and the video tab).
	 */
	static List<JSONObject> topics(String uid, String viewer) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject t : GsdServer.newestFirst(TOPICS.values())) {
			if (uid == null || uid.equals(t.optString("uid"))) {
				list.add(topicJson(t, viewer));
			}
		}
		return list;
	}

	/** For the personal centre's daily tasks: whether the player posted a topic (or a reply) since the time (s). */
	static boolean postedSince(String uid, long since, boolean reply) {
		for (JSONObject t : TOPICS.values()) {
			for (JSONObject post : reply ? REPLIES.get(t.optString("tid")) : Collections.singletonList(t)) {
				if (uid.equals(post.optString("uid")) && post.optLong("dateline") >= since) {
					return true;
				}
			}
		}
		return false;
	}

	/** data{thread_num, today_post_num, online_num} and the red envelope's (EnvelopeHandlers.putHomeInfo). */
	static Object home(Req r) throws JSONException {
		return EnvelopeHandlers.putHomeInfo(new JSONObject().put("thread_num", TOPICS.size())
				.put("today_post_num", Store.postsToday()).put("online_num", Store.onlineCount()));
	}

	/** data[]: one page of topics, newest first (an empty page is the end). */
	static Object forumList(Req r) throws JSONException {
		return new JSONArray(GsdServer.page(topics(null, r.uid()), r.intParam("page", 1)));
	}

	/**
	 * data{thread, replies[], page}: the topic (its view counted) and one page of its replies,
	 * oldest first, or newest first with desc=1.
	 */
	static Object viewThread(Req r) throws ApiError, JSONException {
		JSONObject t = topic(r.param("tid"));
		t.put("views", t.optInt("views") + 1);
		PersonalHandlers.noteRead(r.uid());
		int page = Math.max(1, r.intParam("page", 1));
		List<JSONObject> replies = REPLIES.get(t.getString("tid"));
		if ("1".equals(r.param("desc"))) {
			replies = GsdServer.newestFirst(replies);
		}
		JSONArray list = new JSONArray();
		for (JSONObject reply : GsdServer.page(replies, page)) {
			list.put(withAuthor(reply, r.uid()));
		}
		return new JSONObject().put("thread", topicJson(t, r.uid())).put("replies", list).put("page", page);
	}

	/**
	 * A new topic (subject and content needed): attach_ids[i] are uploaded files (images, or a
	 * voice clip), attach more image URLs (comma separated), video_id a cloud upload, and
	 * polloption[i] the answers of a poll. data{tid}.
	 */
	static Object newThread(Req r) throws ApiError, JSONException {
		String uid = r.requireUid();
		JSONObject t = new JSONObject();
		t.put("subject", r.require("subject"));
		t.put("content", r.require("content"));
		JSONArray images = new JSONArray();
		for (String aid : indexed(r, "attach_ids")) {
			Store.StoredFile f = Store.file(aid);
			if (f == null) {
				throw new ApiError(GsdServer.ERR_NOT_FOUND, "no attachment " + aid);
			}
			if (f.contentType.startsWith("image/")) {
				images.put(f.url);
			} else {
				t.put("voice_url", f.url);
			}
		}
		for (String url : r.param("attach", "").split(",")) {
			if (url.length() > 0) {
				images.put(url);
			}
		}
		t.put("images", images);
		String videoId = r.param("video_id");
		if (videoId != null) {
			Store.StoredFile video = Store.file(videoId);
			if (video == null) {
				throw new ApiError(GsdServer.ERR_NOT_FOUND, "no video " + videoId);
			}
			t.put("video_id", videoId).put("video_url", video.url);
		}
		String tid = newId();
		List<String> answers = indexed(r, "polloption");
		if (!answers.isEmpty()) {
			JSONArray options = new JSONArray();
			for (String text : answers) {
				options.put(new JSONObject().put("id", newId()).put("text", text).put("votes", 0));
			}
			t.put("poll_options", options);
			VOTERS.put(tid, new LinkedHashSet<String>());
		}
		t.put("tid", tid).put("pid", newId()).put("uid", uid).put("views", 0)
				.put("dateline", System.currentTimeMillis() / 1000);
		TOPICS.put(tid, t);
		REPLIES.put(tid, new ArrayList<JSONObject>());
		Store.notePost();
		return new JSONObject().put("tid", tid);
	}

	/**
	 * A reply (content needed) to the topic, or to one of its posts (pid), with an optional image
	 * URL (attach); the topic's author gets a reply notice. data{pid}.
	 */
	static Object reply(Req r) throws ApiError, JSONException {
		String uid = r.requireUid();
		String content = r.require("content");
		JSONObject t = topic(r.param("tid"));
		String tid = t.getString("tid");
		JSONObject post = new JSONObject().put("pid", newId()).put("tid", tid).put("uid", uid)
				.put("content", content).put("reply_pid", r.param("pid", ""))
				.put("attach", r.param("attach", "")).put("dateline", System.currentTimeMillis() / 1000);
		REPLIES.get(tid).add(post);
		Store.notePost();
		if (!uid.equals(t.getString("uid"))) {
			JSONObject notice = withAuthor(post, null);
			notice.put("subject", t.getString("subject"));
			Store.addNotice(t.getString("uid"), Store.NOTICE_REPLY, notice);
		}
		return new JSONObject().put("pid", post.getString("pid"));
	}

	/** The post (a topic's first post or a reply) with the pid, else 404. */
	private static JSONObject post(String pid) throws ApiError {
		for (JSONObject t : TOPICS.values()) {
			if (t.optString("pid").equals(pid)) {
				return t;
			}
			for (JSONObject reply : REPLIES.get(t.optString("tid"))) {
				if (reply.optString("pid").equals(pid)) {
					return reply;
				}
			}
		}
		throw new ApiError(GsdServer.ERR_NOT_FOUND, "no such post");
	}

	/** A like of the post; each user's counts once. data{like_num}. */
	static Object praise(Req r) throws ApiError, JSONException {
		String uid = r.requireUid();
		String pid = post(r.param("pid")).getString("pid");
		Set<String> likes = PRAISES.computeIfAbsent(pid, k -> new LinkedHashSet<String>());
		if (!likes.add(uid)) {
			throw new ApiError(GsdServer.ERR_PARAM, "already liked");
		}
		return new JSONObject().put("like_num", likes.size());
	}

	/** data[]: one page of the users who liked the topic, in the order they did. */
	static Object praisedList(Req r) throws ApiError, JSONException {
		JSONObject t = topic(r.param("tid"));
		Set<String> likes = PRAISES.get(t.getString("pid"));
		List<String> uids = likes == null ? new ArrayList<String>() : new ArrayList<String>(likes);
		JSONArray list = new JSONArray();
		for (String uid : GsdServer.page(uids, r.intParam("page", 1))) {
			list.put(Store.userRow(Store.user(uid)).put("relation", SpaceHandlers.relation(r.uid(), uid)));
		}
		return list;
	}

	/** One vote per user in the topic's poll: pollanswers[i] are option ids. data{poll}. */
	static Object votePoll(Req r) throws ApiError, JSONException {
		String uid = r.requireUid();
		JSONObject t = topic(r.param("tid"));
		JSONArray options = t.optJSONArray("poll_options");
		List<String> answers = indexed(r, "pollanswers");
		if (options == null || answers.isEmpty()) {
			throw new ApiError(GsdServer.ERR_PARAM, "nothing to vote for");
		}
		if (VOTERS.get(t.getString("tid")).contains(uid)) {
			throw new ApiError(GsdServer.ERR_PARAM, "already voted");
		}
		List<JSONObject> chosen = new ArrayList<JSONObject>();
		for (String id : answers) {
			JSONObject option = null;
			for (int i = 0; i < options.length(); i++) {
				if (options.getJSONObject(i).getString("id").equals(id)) {
					option = options.getJSONObject(i);
				}
			}
			if (option == null) {
				throw new ApiError(GsdServer.ERR_PARAM, "no option " + id);
			}
			chosen.add(option);
		}
		for (JSONObject option : chosen) {
			option.put("votes", option.getInt("votes") + 1);
		}
		VOTERS.get(t.getString("tid")).add(uid);
		return new JSONObject().put("poll", topicJson(t, uid).get("poll"));
	}

	private static void requireOwner(JSONObject post, String uid) throws ApiError {
		if (!uid.equals(post.optString("uid"))) {
			throw new ApiError(403, "not your post");
		}
	}

	/** Deletes the user's own topic with its replies. */
	static Object deleteThread(Req r) throws ApiError {
		String uid = r.requireUid();
		JSONObject t = topic(r.param("tid"));
		requireOwner(t, uid);
		String tid = t.optString("tid");
		for (JSONObject reply : REPLIES.remove(tid)) {
			PRAISES.remove(reply.optString("pid"));
		}
		PRAISES.remove(t.optString("pid"));
		VOTERS.remove(tid);
		TOPICS.remove(tid);
		return null;
	}

	/** Deletes the user's own reply of the topic. */
	static Object deletePost(Req r) throws ApiError {
		String uid = r.requireUid();
		List<JSONObject> replies = REPLIES.get(topic(r.param("tid")).optString("tid"));
		for (JSONObject reply : replies) {
			if (reply.optString("pid").equals(r.param("pid"))) {
				requireOwner(reply, uid);
				replies.remove(reply);
				PRAISES.remove(reply.optString("pid"));
				return null;
			}
		}
		throw new ApiError(GsdServer.ERR_NOT_FOUND, "no such reply");
	}
}
