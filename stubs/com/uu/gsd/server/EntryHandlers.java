package com.uu.gsd.server;

import com.uu.gsd.server.GsdServer.ApiError;
import com.uu.gsd.server.GsdServer.Req;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the community server's stand-in: the main screen's calls. A new user's avatar and
 * nickname, the chat (IM) sign-in's identifier and signature, and the China-Mobile orders of the
 * H5 pages.
 */
final class EntryHandlers {

	/** The answer to an order that China-Mobile billing did not report paid. */
	static final int ERR_UNPAID = 402;

	/** uid → the IM signature given to that user. */
	private static final Map<String, String> IM_SIGS = new HashMap<String, String>();
	/** order token → the order {uid, cm_order_url, status}. */
	private static final Map<String, JSONObject> ORDERS = new HashMap<String, JSONObject>();

	static void install() {
		GsdServer.register("spacecp", "initialUserInfo", EntryHandlers::initialUserInfo);
		GsdServer.register("space", "chatlogininfo", EntryHandlers::chatLoginInfo);
		GsdServer.register("order", "cmorder", EntryHandlers::cmOrder);
	}

	/**
	 * The user's nickname ("username") and avatar ("img", base64; an empty one keeps the avatar):
	 * data is the user.
	 */
	static Object initialUserInfo(Req r) throws ApiError, JSONException {
		JSONObject user = Store.user(r.requireUid());
		String name = r.param("username", "").trim();
		String img = r.param("img", "");
		if (name.length() == 0 && img.length() == 0) {
			throw new ApiError(GsdServer.ERR_PARAM, "missing username or img");
		}
		if (img.length() > 0) {
			byte[] bytes;
			try {
				bytes = Base64.getMimeDecoder().decode(img);
			} catch (IllegalArgumentException e) {
				throw new ApiError(GsdServer.ERR_PARAM, "img is not base64");
			}
			boolean png = bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P';
			Store.StoredFile f = Store.putFile("avatar_" + user.getString("uid") + (png ? ".png" : ".jpg"),
					png ? "image/png" : "image/jpeg", bytes);
			user.put("avatar_url", f.url);
			user.put("thumb_url", f.url);
		}
		if (name.length() > 0) {
			user.put("nickname", name);
		}
		return user;
	}

	/** data{identifier, user_sig}: what the IM signs the user in with. */
	static Object chatLoginInfo(Req r) throws ApiError, JSONException {
		String uid = r.requireUid();
		String sig = IM_SIGS.computeIfAbsent(uid, k -> Store.secret());
		return new JSONObject().put("identifier", Store.user(uid).getString("im_identifier"))
				.put("user_sig", sig);
	}

	/**
	 * A China-Mobile order made in an H5 page (its token and the order url that billing gave). It is
	 * kept; billing has not reported it paid, so it is refused as unpaid.
	 */
	static Object cmOrder(Req r) throws ApiError, JSONException {
		String uid = r.requireUid();
		String token = r.require("token");
		JSONObject order = new JSONObject().put("uid", uid).put("cm_order_url", r.require("cm_order_url"))
				.put("status", "unpaid");
		ORDERS.put(token, order);
		throw new ApiError(ERR_UNPAID, "order not paid");
	}
}
