package com.uu.gsd.server;

import com.uu.gsd.sdk.util.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Part of the community server's stand-in: the in-memory store that several areas share. Accounts
 * and their profiles (uid → the JSON that GsdUser.parse reads, plus whatever keys an area adds),
 * sessions (gsdam → uid), who is online, uploaded files (served back under /files/ID), each user's
 * notices by kind, and the times of posts. An area's own state lives in its handler class.
 */
public final class Store {

	public static final String FILES_PATH = "/files/";

	public static final String NOTICE_SYSTEM = "system";
	public static final String NOTICE_FRIEND = "friend";
	public static final String NOTICE_LETTER = "letter";
	public static final String NOTICE_BAG = "bag";
	public static final String NOTICE_REPLY = "reply";

	/** A stored upload. */
	public static final class StoredFile {
		public final String id;
		public final String name;
		public final String contentType;
		public final byte[] bytes;
		public final String url;

		StoredFile(String id, String name, String contentType, byte[] bytes) {
			this.id = id;
			this.name = name;
			this.contentType = contentType;
			this.bytes = bytes;
			this.url = ApiUrls.SERVER_URL + FILES_PATH + id;
		}
	}

	private static final SecureRandom RANDOM = new SecureRandom();
	private static int nextUid = 10001;
	private static int nextFile = 1;
	private static final Map<String, JSONObject> USERS = new LinkedHashMap<String, JSONObject>();
	private static final Map<String, String> PASSWORDS = new HashMap<String, String>();
	private static final Map<String, String> TOKENS = new HashMap<String, String>();
	private static final Map<String, String> SESSIONS = new HashMap<String, String>();
	private static final Set<String> ONLINE = new HashSet<String>();
	private static final Map<String, StoredFile> FILES = new HashMap<String, StoredFile>();
	private static final Map<String, List<JSONObject>> NOTICES = new HashMap<String, List<JSONObject>>();
	private static final Map<String, Integer> READ = new HashMap<String, Integer>();
	private static final List<Long> POSTS = new ArrayList<Long>();
	private static final Set<String> UPLOAD_SIGNS = new HashSet<String>();

	/** A random hex secret (session tokens, device tokens, upload signatures). */
	public static String secret() {
		byte[] b = new byte[16];
		RANDOM.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x & 0xff));
		}
		return sb.toString();
	}

	/** A new account; a null or empty name gives a guest name. Returns its profile. */
	public static synchronized JSONObject newUser(String account) {
		String uid = String.valueOf(nextUid++);
		JSONObject user = new JSONObject();
		try {
			user.put("uid", uid);
			user.put("account", account == null || account.length() == 0 ? "guest" + uid : account);
			user.put("nickname", "");
			user.put("avatar_url", "");
			user.put("thumb_url", "");
			user.put("pendant_url", "");
			user.put("im_identifier", "gsd_" + uid);
			user.put("mobile", "");
			user.put("friend_status", 0);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		USERS.put(uid, user);
		TOKENS.put(uid, secret());
		return user;
	}

	/** The user's profile (live: changes to it are stored), or null. */
	public static synchronized JSONObject user(String uid) {
		return uid == null ? null : USERS.get(uid);
	}

	public static synchronized JSONObject userByAccount(String account) {
		for (JSONObject u : USERS.values()) {
			if (u.optString("account").equals(account)) {
				return u;
			}
		}
		return null;
	}

	/** The user's name as others see it: the nickname, else the account. */
	static String displayName(JSONObject user) {
		String nickname = user.optString("nickname");
		return nickname.length() > 0 ? nickname : user.optString("account");
	}

	/** A copy of the whole user, with the shown name as its nickname. */
	static JSONObject shown(JSONObject user) throws JSONException {
		return new JSONObject(user.toString()).put("nickname", displayName(user));
	}

	/** The user as a list of players shows them: {uid, nickname (the shown name), avatar_url, pendant_url}. */
	static JSONObject userRow(JSONObject user) throws JSONException {
		return new JSONObject().put("uid", user.getString("uid")).put("nickname", displayName(user))
				.put("avatar_url", user.optString("avatar_url")).put("pendant_url", user.optString("pendant_url"));
	}

	public static synchronized List<JSONObject> users() {
		return new ArrayList<JSONObject>(USERS.values());
	}

	/** The device token that a fast sign-in of the account must show. */
	public static synchronized String token(String uid) {
		return TOKENS.get(uid);
	}

	public static synchronized String password(String uid) {
		return PASSWORDS.get(uid);
	}

	public static synchronized void setPassword(String uid, String password) {
		PASSWORDS.put(uid, password);
	}

	/** Opens a session for the user; the answer is its gsdam. */
	public static synchronized String newSession(String uid) {
		String gsdam = secret();
		SESSIONS.put(gsdam, uid);
		return gsdam;
	}

	/** The uid of the session, or null for an unknown or empty gsdam. */
	public static synchronized String uidOf(String gsdam) {
		return gsdam == null ? null : SESSIONS.get(gsdam);
	}

	public static synchronized void setOnline(String uid, boolean online) {
		if (online) {
			ONLINE.add(uid);
		} else {
			ONLINE.remove(uid);
		}
	}

	public static synchronized int onlineCount() {
		return ONLINE.size();
	}

	public static synchronized StoredFile putFile(String name, String contentType, byte[] bytes) {
		StoredFile f = new StoredFile(String.valueOf(nextFile++), name, contentType, bytes);
		FILES.put(f.id, f);
		return f;
	}

	public static synchronized StoredFile file(String id) {
		return FILES.get(id);
	}

	/** Adds a notice of the kind (NOTICE_*) for the user; it counts as unread until markRead. */
	public static synchronized void addNotice(String uid, String kind, JSONObject item) {
		NOTICES.computeIfAbsent(uid + "/" + kind, k -> new ArrayList<JSONObject>()).add(item);
	}

	/** The user's notices of the kind, oldest first. */
	public static synchronized List<JSONObject> notices(String uid, String kind) {
		List<JSONObject> list = NOTICES.get(uid + "/" + kind);
		return list == null ? new ArrayList<JSONObject>() : new ArrayList<JSONObject>(list);
	}

	public static synchronized int unread(String uid, String kind) {
		Integer read = READ.get(uid + "/" + kind);
		return notices(uid, kind).size() - (read == null ? 0 : read);
	}

	public static synchronized void markRead(String uid, String kind) {
		READ.put(uid + "/" + kind, notices(uid, kind).size());
	}

	/** Counts a new topic or reply for today's post number. */
	public static synchronized void notePost() {
		POSTS.add(System.currentTimeMillis());
	}

	public static synchronized int postsToday() {
		long midnight = startOfToday();
		int n = 0;
		for (long t : POSTS) {
			if (t >= midnight) {
				n++;
			}
		}
		return n;
	}

	/** Today's midnight, in ms. */
	static long startOfToday() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	/** A time (ms) as the community's lists show it: yyyy-MM-dd HH:mm. */
	static String formatTime(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(ms));
	}

	/** The day of a time (ms): yyyy-MM-dd. */
	static String formatDay(long ms) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(ms));
	}

	/** A signature that lets one cloud upload in (forum/uploadauth gives it out). */
	public static synchronized String newUploadSign() {
		String sign = secret();
		UPLOAD_SIGNS.add(sign);
		return sign;
	}

	public static synchronized boolean isUploadSign(String sign) {
		return sign != null && UPLOAD_SIGNS.contains(sign);
	}
}
