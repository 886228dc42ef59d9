package com.uu.gsd.server;

import com.uu.gsd.server.GsdServer.ApiError;
import com.uu.gsd.server.GsdServer.Req;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Part of the community server's stand-in: the timed red envelopes and the system notifications.
 * An envelope opens at its start and closes at its end (times in ms); its end notice shows for
 * BANNER seconds after that. Each player grabs one share of it once, while shares are left; the
 * grabbed packet goes to the player's red packets (unopened, an unread "bag" notice) and to the
 * barrage. One envelope opens two minutes after the server starts; schedule() sets another.
 * The system notifications are the store's NOTICE_SYSTEM notices, read a page at a time.
 */
public final class EnvelopeHandlers {

	/** The last seconds before the start show a countdown; earlier ones the start time. */
	static final long COUNTDOWN = 60;
	/** Seconds that the end notice shows after the end. */
	static final long BANNER = 60;
	static final int REFUSED = 1;

	private static final Map<String, JSONObject> ENVELOPES = new HashMap<String, JSONObject>();
	private static final Map<String, Set<String>> GRABBERS = new HashMap<String, Set<String>>();
	private static final Map<String, List<JSONObject>> PACKETS = new HashMap<String, List<JSONObject>>();
	private static final List<JSONObject> BARRAGE = new ArrayList<JSONObject>();
	private static JSONObject current;
	private static int nextId = 1;
	private static String rulesUrl;
	private static String bannerUrl;

	static void install() {
		GsdServer.register("activity", "definitetimeredpack", EnvelopeHandlers::envelope);
		GsdServer.register("activity", "grabredpack", EnvelopeHandlers::grab);
		GsdServer.register("activity", "getRedpackBarrage", EnvelopeHandlers::barrage);
		GsdServer.register("activity", "redpacklist", EnvelopeHandlers::packetList);
		GsdServer.register("activity", "redpackdetail", EnvelopeHandlers::packetDetail);
		GsdServer.register("space", "sysmsg", EnvelopeHandlers::systemMessages);
		rulesUrl = Store.putFile("rules.html", "text/html; charset=utf-8", ("<html><body><h3>Red envelope</h3>"
				+ "<p>Each player grabs one share of an envelope, once, while it is open and shares are left."
				+ " Grabbed packets are in My red packets.</p></body></html>").getBytes()).url;
		BufferedImage banner = new BufferedImage(110, 36, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 110; x++) {
			for (int y = 0; y < 36; y++) {
				banner.setRGB(x, y, new Color(198, 40, 40).getRGB());
			}
		}
		ByteArrayOutputStream gif = new ByteArrayOutputStream();
		try {
			ImageIO.write(banner, "gif", gif);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		bannerUrl = Store.putFile("banner.gif", "image/gif", gif.toByteArray()).url;
		long now = System.currentTimeMillis();
		try {
			schedule("Timed red envelope", now + 120000, now + 720000, 100, "8.88", 1);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A new envelope, the current one from now on; returns its rca_id. */
	public static String schedule(String name, long start, long end, int shares, String money, int type)
			throws JSONException {
		synchronized (GsdServer.LOCK) {
			String id = String.valueOf(nextId++);
			current = new JSONObject().put("rca_id", id).put("name", name).put("start", start).put("end", end)
					.put("shares", shares).put("money", money).put("type", type);
			ENVELOPES.put(id, current);
			GRABBERS.put(id, new HashSet<String>());
			return id;
		}
	}

	/** For the forum home: redpack_time_limit 0 (read the envelope now) while one is shown, with its barrage. */
	static JSONObject putHomeInfo(JSONObject home) throws JSONException {
		if (current != null && System.currentTimeMillis() < current.getLong("end") + BANNER * 1000) {
			home.put("redpack_time_limit", 0).put("request_barrage", 1);
		}
		return home;
	}

	private static long secondsUntil(long time) {
		return Math.max(0, (time - System.currentTimeMillis() + 999) / 1000);
	}

	/**
	 * data: the current envelope's timetable in seconds from now (start_time, end_time,
	 * banner_left_time; count_down_time is how long the start time shows before the countdown),
	 * its texts and pictures; no data once its end notice is over.
	 */
	static Object envelope(Req r) throws JSONException {
		if (current == null || secondsUntil(current.getLong("end") + BANNER * 1000) == 0) {
			return null;
		}
		long start = secondsUntil(current.getLong("start"));
		return new JSONObject().put("rca_id", current.getString("rca_id"))
				.put("start_datetime", new SimpleDateFormat("HH:mm").format(new Date(current.getLong("start"))))
				.put("button_display_time", 0).put("start_time", start)
				.put("count_down_time", Math.max(0, start - COUNTDOWN))
				.put("end_time", secondsUntil(current.getLong("end")))
				.put("banner_left_time", secondsUntil(current.getLong("end") + BANNER * 1000))
				.put("notice_start", "The red envelope opens at").put("notice_end", "This red envelope is over")
				.put("banner_gif_img_vertical", bannerUrl).put("banner_gif_img_crosswise", bannerUrl)
				.put("rule_notice_url", rulesUrl);
	}

	/** data: the packet that the player grabbed; refused before the start, after the end, a second time or with no share left. */
	static Object grab(Req r) throws ApiError, JSONException {
		String uid = r.requireUid();
		JSONObject e = ENVELOPES.get(r.require("rca_id"));
		if (e == null) {
			throw new ApiError(GsdServer.ERR_NOT_FOUND, "no such red envelope");
		}
		long now = System.currentTimeMillis();
		if (now < e.getLong("start")) {
			throw new ApiError(REFUSED, "The red envelope is not open yet");
		}
		if (now > e.getLong("end")) {
			throw new ApiError(REFUSED, "The red envelope is over");
		}
		Set<String> grabbers = GRABBERS.get(e.getString("rca_id"));
		if (grabbers.contains(uid)) {
			throw new ApiError(REFUSED, "You have already grabbed this red envelope");
		}
		if (e.getInt("shares") == 0) {
			throw new ApiError(REFUSED, "All the red envelopes are gone");
		}
		e.put("shares", e.getInt("shares") - 1);
		grabbers.add(uid);
		JSONObject packet = new JSONObject().put("id", String.valueOf(nextId++)).put("rca_id", e.getString("rca_id"))
				.put("name", e.getString("name")).put("type", e.getInt("type")).put("money", e.getString("money"))
				.put("create_date", Store.formatTime(now)).put("opened", 0);
		packets(uid).add(packet);
		Store.addNotice(uid, Store.NOTICE_BAG, packet);
		BARRAGE.add(new JSONObject().put("nickname", Store.displayName(Store.user(uid)))
				.put("content", "grabbed " + e.getString("money")).put("time", now));
		return packet;
	}

	/** data{list[{nickname, content}], last_barrage_time}: the grabs after last_barrage_time (ms). */
	static Object barrage(Req r) throws JSONException {
		long last = Long.parseLong(r.param("last_barrage_time", "0"));
		JSONArray list = new JSONArray();
		for (JSONObject line : BARRAGE) {
			if (line.getLong("time") > last) {
				list.put(line);
				last = line.getLong("time");
			}
		}
		return new JSONObject().put("list", list).put("last_barrage_time", last);
	}

	private static List<JSONObject> packets(String uid) {
		return PACKETS.computeIfAbsent(uid, k -> new ArrayList<JSONObject>());
	}

	/** data[]: a page of the player's packets, newest first; the bag counts as read. */
	static Object packetList(Req r) throws ApiError {
		String uid = r.requireUid();
		Store.markRead(uid, Store.NOTICE_BAG);
		return new JSONArray(GsdServer.page(GsdServer.newestFirst(packets(uid)), r.intParam("page", 1)));
	}

	/** data: the player's packet, which is opened now. */
	static Object packetDetail(Req r) throws ApiError, JSONException {
		String id = r.require("id");
		for (JSONObject packet : packets(r.requireUid())) {
			if (packet.getString("id").equals(id)) {
				return packet.put("opened", 1);
			}
		}
		throw new ApiError(GsdServer.ERR_NOT_FOUND, "no such red packet");
	}

	/** data[]: a page of the player's system notifications, newest first; they count as read. */
	static Object systemMessages(Req r) throws ApiError {
		String uid = r.requireUid();
		Store.markRead(uid, Store.NOTICE_SYSTEM);
		return new JSONArray(GsdServer.page(GsdServer.newestFirst(Store.notices(uid, Store.NOTICE_SYSTEM)),
				r.intParam("page", 1)));
	}
}
