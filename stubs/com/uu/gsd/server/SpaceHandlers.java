package com.uu.gsd.server;

import com.uu.gsd.server.GsdServer.ApiError;
import com.uu.gsd.server.GsdServer.Req;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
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
 * The signed-in player edits their own profile here (the fields PROFILE_KEYS, the avatar taken
 * from their photos) and adds (base64 "img", up to MAX_PHOTOS) and deletes photos.
 */
final class SpaceHandlers {

	static final int TYPE_FOLLOWS = 3;
	static final int TYPE_FANS = 2;
	static final int MAX_PHOTOS = 8;
	private static final List<String> PROFILE_KEYS = Arrays.asList("nickname", "sex", "sign", "birthday", "area");

	private static final Map<String, Set<String>> FOLLOWS = new LinkedHashMap<String, Set<String>>();

	static void install() {
		GsdServer.register("space", "userinfo", SpaceHandlers::userInfo);
		GsdServer.register("spacecp", "addattention", SpaceHandlers::addAttention);
		GsdServer.register("spacecp", "cancelattention", SpaceHandlers::cancelAttention);
		GsdServer.register("space", "attentionlist", SpaceHandlers::attentionList);
		GsdServer.register("spacecp", "updateprofile", SpaceHandlers::updateProfile);
		GsdServer.register("spacecp", "uploadphoto", SpaceHandlers::uploadPhoto);
		GsdServer.register("spacecp", "delphoto", SpaceHandlers::deletePhoto);
		GsdServer.register("space", "mythread", SpaceHandlers::topics);
	}

	static Set<String> follows(String uid) {
		return FOLLOWS.computeIfAbsent(uid, k -> new LinkedHashSet<String>());
	}

	static List<String> fans(String uid) {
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
	static String player(Req r) throws ApiError {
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
		data.put("max_photos", MAX_PHOTOS);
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
		JSONArray list = new JSONArray();
		for (String followed : GsdServer.page(uids, r.intParam("page", 1))) {
			list.put(Store.userRow(Store.user(followed)).put("relation", relation(r.uid(), followed)));
		}
		return list;
	}

	/** data[]: one page of the topics of the player "uid", else the caller's, newest first. */
	static Object topics(Req r) throws ApiError, JSONException {
		return new JSONArray(GsdServer.page(ForumHandlers.topics(player(r), r.uid()), r.intParam("page", 1)));
	}

	/** The signed-in player's album ("photos" [{image_url, thumb_url}] on their profile). */
	static JSONArray photos(String uid) throws JSONException {
		JSONObject user = Store.user(uid);
		if (!user.has("photos")) {
			user.put("photos", new JSONArray());
		}
		return user.getJSONArray("photos");
	}

	/**
	 * "value" is a JSON object of the fields changed: any of PROFILE_KEYS (a nickname not empty, a
	 * sex 0, 1 or 2), or avatar_url (with thumb_url), which must be one of the player's photos.
	 */
	static Object updateProfile(Req r) throws ApiError, JSONException {
		JSONObject user = Store.user(r.requireUid());
		JSONObject fields;
		try {
			fields = new JSONObject(r.require("value"));
		} catch (JSONException e) {
			throw new ApiError(GsdServer.ERR_PARAM, "bad value");
		}
		if (fields.has("nickname") && fields.optString("nickname").trim().isEmpty()
				|| fields.has("sex") && (fields.optInt("sex", -1) < 0 || fields.optInt("sex", -1) > 2)) {
			throw new ApiError(GsdServer.ERR_PARAM, "bad profile field");
		}
		if (fields.has("avatar_url")) {
			JSONArray photos = photos(r.uid());
			boolean own = false;
			for (int i = 0; i < photos.length(); i++) {
				own |= photos.getJSONObject(i).getString("image_url").equals(fields.getString("avatar_url"));
			}
			if (!own) {
				throw new ApiError(GsdServer.ERR_NOT_FOUND, "not one of your photos");
			}
			user.put("avatar_url", fields.getString("avatar_url"));
			user.put("thumb_url", fields.optString("thumb_url"));
		}
		for (String key : PROFILE_KEYS) {
			if (fields.has(key)) {
				user.put(key, key.equals("sex") ? fields.getInt(key) : fields.getString(key));
			}
		}
		return null;
	}

	/** A photo ("img", base64) joins the album: data{image_url, thumb_url}. */
	static Object uploadPhoto(Req r) throws ApiError, JSONException {
		JSONArray photos = photos(r.requireUid());
		if (photos.length() >= MAX_PHOTOS) {
			throw new ApiError(GsdServer.ERR_PARAM, "the album is full");
		}
		byte[] bytes;
		try {
			bytes = Base64.getMimeDecoder().decode(r.require("img"));
		} catch (IllegalArgumentException e) {
			throw new ApiError(GsdServer.ERR_PARAM, "bad img");
		}
		Store.StoredFile f = Store.putFile("photo.jpg", "image/jpeg", bytes);
		JSONObject photo = new JSONObject().put("image_url", f.url).put("thumb_url", f.url);
		photos.put(photo);
		return photo;
	}

	/** The photo "image_url" leaves the album. */
	static Object deletePhoto(Req r) throws ApiError, JSONException {
		JSONArray photos = photos(r.requireUid());
		String url = r.require("image_url");
		for (int i = 0; i < photos.length(); i++) {
			if (photos.getJSONObject(i).getString("image_url").equals(url)) {
				photos.remove(i);
				return null;
			}
		}
		throw new ApiError(GsdServer.ERR_NOT_FOUND, "no such photo");
	}
}
