package com.uu.gsd.server;

import com.uu.gsd.server.GsdServer.ApiError;
import com.uu.gsd.server.GsdServer.Req;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the community server's stand-in: the video tab's calls and forum/threadIdMap. A video is
 * a forum topic that carries one (ForumHandlers' topics, read through forum/forumlist), with a
 * review state (0 checking, 1 passed, 2 failed). Lives come from the live platform, which tests
 * play through addLive. A game stage's replies go to a forum thread made for it on the first ask.
 */
public final class VideoHandlers {

	/** tid → review state; a video not reviewed yet is checking. */
	private static final Map<String, Integer> STATUS = new HashMap<String, Integer>();
	/** {name, title, cover_url, url, viewer_count}, in the order they started. */
	private static final List<JSONObject> LIVES = new ArrayList<JSONObject>();
	/** "type:item" → the tid of its thread. */
	private static final Map<String, String> THREADS = new HashMap<String, String>();

	static void install() {
		GsdServer.register("video", "home", VideoHandlers::home);
		GsdServer.register("video", "live", VideoHandlers::lives);
		GsdServer.register("video", "mine", VideoHandlers::mine);
		GsdServer.register("forum", "threadIdMap", VideoHandlers::threadIdMap);
	}

	/** A live that started on the live platform. */
	public static void addLive(String name, String title, String url, int viewers) throws JSONException {
		synchronized (GsdServer.LOCK) {
			LIVES.add(new JSONObject().put("name", name).put("title", title).put("cover_url", "")
					.put("url", url).put("viewer_count", viewers));
		}
	}

	/** The moderators' review of a video. */
	public static void review(String tid, boolean pass) {
		synchronized (GsdServer.LOCK) {
			STATUS.put(tid, pass ? 1 : 2);
		}
	}

	private static Req req(Req r, String... params) {
		Map<String, List<String>> map = new HashMap<String, List<String>>();
		map.put("gsdam", r.params("gsdam"));
		for (int i = 0; i < params.length; i += 2) {
			map.put(params[i], Collections.singletonList(params[i + 1]));
		}
		return new Req(map, Collections.<String, List<GsdServer.Upload>>emptyMap());
	}

	/** Every topic with a video, newest first, as the viewer sees it: its review state, cover and author's follow. */
	private static List<JSONObject> videos(Req r) throws JSONException {
		List<JSONObject> videos = new ArrayList<JSONObject>();
		for (JSONObject t : ForumHandlers.topics(null, r.uid())) {
			if (t.optString("video_url").length() > 0) {
				Integer status = STATUS.get(t.getString("tid"));
				JSONArray images = t.optJSONArray("images");
				videos.add(t.put("status", status == null ? 0 : status)
						.put("cover_url", images != null && images.length() > 0 ? images.getString(0) : "")
						.put("is_attention", SpaceHandlers.relation(r.uid(), t.getString("uid")) >= 2 ? 1 : 0));
			}
		}
		return videos;
	}

	private static List<JSONObject> shown(Req r, boolean hot) throws JSONException {
		List<JSONObject> shown = videos(r);
		if (hot) {
			Collections.sort(shown, (a, b) -> b.optInt("views") - a.optInt("views"));
		}
		return shown;
	}

	private static List<JSONObject> livesByViewers() {
		List<JSONObject> lives = new ArrayList<JSONObject>(LIVES);
		Collections.sort(lives, (a, b) -> b.optInt("viewer_count") - a.optInt("viewer_count"));
		return lives;
	}

	/**
	 * data{banner_list[], live_list[], video_list[]}: the banners are the most watched live and the
	 * three most watched videos; the lives the most watched first; the videos newest first, or the
	 * most watched first with sort=hot.
	 */
	static Object home(Req r) throws JSONException {
		List<JSONObject> lives = livesByViewers();
		JSONArray banners = new JSONArray();
		if (!lives.isEmpty()) {
			banners.put(new JSONObject().put("type", 2).put("image_url", "").put("info", lives.get(0)));
		}
		List<JSONObject> hot = shown(r, true);
		for (int i = 0; i < hot.size() && i < 3; i++) {
			banners.put(new JSONObject().put("type", 1).put("image_url", hot.get(i).getString("cover_url"))
					.put("info", hot.get(i)));
		}
		return new JSONObject().put("banner_list", banners).put("live_list", new JSONArray(lives))
				.put("video_list", new JSONArray(shown(r, "hot".equals(r.param("sort")))));
	}

	/** data[]: every live, the most watched first. */
	static Object lives(Req r) {
		return new JSONArray(livesByViewers());
	}

	/** data[]: the caller's own videos, newest first, with their review state. */
	static Object mine(Req r) throws ApiError, JSONException {
		String uid = r.requireUid();
		JSONArray mine = new JSONArray();
		for (JSONObject v : videos(r)) {
			if (uid.equals(v.getString("uid"))) {
				mine.put(v);
			}
		}
		return mine;
	}

	/** data{tid}: the thread of the item (a game stage for type gate_comment), made by the first asker. */
	static Object threadIdMap(Req r) throws ApiError, JSONException {
		String item = r.require("item");
		String key = r.require("type") + ":" + item;
		String tid = THREADS.get(key);
		if (tid == null) {
			JSONObject made = (JSONObject) ForumHandlers.newThread(req(r, "subject", "Stage " + item,
					"content", "Replies to stage " + item));
			tid = made.getString("tid");
			THREADS.put(key, tid);
		}
		return new JSONObject().put("tid", tid);
	}
}
