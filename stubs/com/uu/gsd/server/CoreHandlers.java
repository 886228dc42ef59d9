package com.uu.gsd.server;

import com.uu.gsd.server.GsdServer.ApiError;
import com.uu.gsd.server.GsdServer.Req;
import com.uu.gsd.server.GsdServer.Upload;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Part of the community server's stand-in: the calls of the client layer and of the start. The
 * gsdam sign-in of the game's account and the silent account, the first password, the unread
 * notices, leaving the forum, the online number, image uploads (forum attachments and customer
 * service screenshots) and the cloud upload's signature and the upload itself.
 */
final class CoreHandlers {

	static void install() {
		GsdServer.register("space", "getgsdam", CoreHandlers::getGsdam);
		GsdServer.register("space", "silentlogin", CoreHandlers::silentLogin);
		GsdServer.register("card", "setpassword", CoreHandlers::setPassword);
		GsdServer.register("space", "noticebox", CoreHandlers::noticeBox);
		GsdServer.register("forum", "close", CoreHandlers::close);
		GsdServer.register("forum", "entranceNoticeCount", CoreHandlers::entranceNoticeCount);
		GsdServer.register("forum", "onlinenum", CoreHandlers::onlineNum);
		GsdServer.register("forum", "uploadImageAttach", CoreHandlers::uploadImageAttach);
		GsdServer.register("customerservice", "upload", CoreHandlers::uploadImages);
		GsdServer.register("forum", "uploadauth", CoreHandlers::uploadAuth);
		GsdServer.register("cloud", "upload", CoreHandlers::cloudUpload);
	}

	/** data{user, need_init}: the user (with the shown name), now online, and whether they still need a nickname. */
	private static JSONObject signedIn(JSONObject user) throws JSONException {
		Store.setOnline(user.getString("uid"), true);
		JSONObject data = new JSONObject();
		data.put("user", Store.shown(user));
		data.put("need_init", user.optString("nickname").length() == 0 ? 1 : 0);
		return data;
	}

	/** data{gsdam, token, user, need_init}: the session of the user and what a later sign-in needs. */
	private static JSONObject session(JSONObject user) throws JSONException {
		String uid = user.getString("uid");
		JSONObject data = signedIn(user);
		data.put("gsdam", Store.newSession(uid));
		data.put("token", Store.token(uid));
		return data;
	}

	/**
	 * Signs the device's account in when its token matches. Otherwise a fast sign-in makes a guest
	 * account and any other fails.
	 */
	static Object getGsdam(Req r) throws ApiError, JSONException {
		JSONObject user = Store.userByAccount(r.param("account", ""));
		if (user != null && !Store.token(user.getString("uid")).equals(r.param("token"))) {
			user = null;
		}
		if (user == null) {
			if (!"1".equals(r.param("fast"))) {
				throw new ApiError(GsdServer.ERR_SESSION, "sign-in needed");
			}
			user = Store.newUser(null);
		}
		return session(user);
	}

	/** The session's user, or a new guest with a new session when gsdam names none. */
	static Object silentLogin(Req r) throws JSONException {
		JSONObject user = Store.user(r.uid());
		return user == null ? session(Store.newUser(null)) : signedIn(user);
	}

	/** The account's first password; one that has a password already changes it elsewhere. */
	static Object setPassword(Req r) throws ApiError {
		String uid = r.requireUid();
		String password = r.require("password");
		if (Store.password(uid) != null) {
			throw new ApiError(GsdServer.ERR_PARAM, "password already set");
		}
		Store.setPassword(uid, password);
		return null;
	}

	/**
	 * The unread numbers of each kind and one page (20, newest first, post_reply_page) of the
	 * replies to the user's posts (read once the message centre asks for a page); uid names another user.
	 */
	static Object noticeBox(Req r) throws ApiError, JSONException {
		String own = r.requireUid();
		String uid = r.param("uid", own);
		JSONObject data = new JSONObject();
		data.put("system_num", Store.unread(uid, Store.NOTICE_SYSTEM));
		data.put("friend_num", Store.unread(uid, Store.NOTICE_FRIEND));
		data.put("letter_num", Store.unread(uid, Store.NOTICE_LETTER));
		data.put("bag_num", Store.unread(uid, Store.NOTICE_BAG));
		data.put("reply_num", Store.unread(uid, Store.NOTICE_REPLY));
		data.put("post_reply", new JSONArray(GsdServer.page(
				GsdServer.newestFirst(Store.notices(uid, Store.NOTICE_REPLY)), r.intParam("post_reply_page", 1))));
		if (uid.equals(own) && r.param("post_reply_page") != null) {
			Store.markRead(uid, Store.NOTICE_REPLY); // the message centre shows them
		}
		return data;
	}

	/** The user leaves the community: no longer counted online. */
	static Object close(Req r) {
		String uid = r.uid();
		if (uid != null) {
			Store.setOnline(uid, false);
		}
		return null;
	}

	/** data{count}: all the signed-in user's unread notices (0 when not signed in). */
	static Object entranceNoticeCount(Req r) throws JSONException {
		String uid = r.uid();
		int count = 0;
		if (uid != null) {
			for (String kind : new String[] {Store.NOTICE_SYSTEM, Store.NOTICE_FRIEND,
					Store.NOTICE_LETTER, Store.NOTICE_BAG, Store.NOTICE_REPLY}) {
				count += Store.unread(uid, kind);
			}
		}
		return new JSONObject().put("count", count);
	}

	static Object onlineNum(Req r) throws JSONException {
		return new JSONObject().put("online_num", Store.onlineCount())
				.put("today_post_num", Store.postsToday());
	}

	private static Store.StoredFile storeImage(Upload u) throws ApiError {
		if (u.bytes.length == 0) {
			throw new ApiError(GsdServer.ERR_PARAM, "empty file " + u.fileName);
		}
		return Store.putFile(u.fileName, imageType(u), u.bytes);
	}

	/** The image's type from its first bytes (PNG, JPEG, GIF), else the type it was sent with. */
	private static String imageType(Upload u) {
		byte[] b = u.bytes;
		if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
			return "image/png";
		}
		if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
			return "image/jpeg";
		}
		if (b.length > 2 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
			return "image/gif";
		}
		return u.contentType;
	}

	/** A topic's image attachment (part Filedata): data{aid, url}; the aid is the file's id. */
	static Object uploadImageAttach(Req r) throws ApiError, JSONException {
		r.requireUid();
		List<Upload> files = r.files("Filedata");
		if (files.isEmpty()) {
			throw new ApiError(GsdServer.ERR_PARAM, "missing Filedata");
		}
		Store.StoredFile f = storeImage(files.get(0));
		return new JSONObject().put("aid", f.id).put("url", f.url);
	}

	/** Customer-service screenshots (parts "file"): data[] of their URLs, in the order sent. */
	static Object uploadImages(Req r) throws ApiError {
		r.requireUid();
		List<Upload> files = r.files("file");
		if (files.isEmpty()) {
			throw new ApiError(GsdServer.ERR_PARAM, "missing file");
		}
		JSONArray urls = new JSONArray();
		for (Upload u : files) {
			urls.put(storeImage(u).url);
		}
		return urls;
	}

	/** A cloud upload's signature, app id, business message and the remote path to upload to. */
	static Object uploadAuth(Req r) throws ApiError, JSONException {
		String uid = r.requireUid();
		String sign = Store.newUploadSign();
		return new JSONObject().put("sign", sign).put("appid", "gsd_local").put("busi_msg", uid)
				.put("path", "/video/" + uid + "/" + sign.substring(0, 8)).put("info_id", sign.substring(0, 8));
	}

	/**
	 * The cloud upload library's upload (part filecontent), let in by a signature from uploadauth:
	 * data{file_id, url, path}.
	 */
	static Object cloudUpload(Req r) throws ApiError, JSONException {
		if (!Store.isUploadSign(r.param("sign"))) {
			throw new ApiError(GsdServer.ERR_SESSION, "bad upload signature");
		}
		List<Upload> files = r.files("filecontent");
		if (files.isEmpty() || files.get(0).bytes.length == 0) {
			throw new ApiError(GsdServer.ERR_PARAM, "missing filecontent");
		}
		Upload u = files.get(0);
		Store.StoredFile f = Store.putFile(u.fileName, u.contentType, u.bytes);
		return new JSONObject().put("file_id", f.id).put("url", f.url).put("path", r.param("path", ""));
	}
}
