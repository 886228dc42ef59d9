package com.uu.gsd.sdk.client;

import android.content.Context;
import android.text.TextUtils;

import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.util.ApiUrls;

import java.util.HashMap;

/**
 * Builds the request maps for the player's own and other players' space calls (sign-in of the
 * silent account, profiles, follows, topics) and hands them to UniversalRequest. Every call adds
 * "gsdam" from SdkConfig.
 */
public final class ApiClient {

	private Context appContext = null;
	/**
	 * Built once from the first caller's application context; later contexts are ignored.
	 */
	private static ApiClient instance = null;

	private ApiClient(Context appContext) {
		this.appContext = appContext;
	}

	public static ApiClient getInstance(Context context) {
		if (instance == null) {
			instance = new ApiClient(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Signs in the casual platform's silent account. The answer's gsdam (when the server gives a new
	 * one) and user are kept in SdkConfig before the callback runs.
	 */
	public final void silentLogin(Object tag, ApiCallback callback) {
		// SessionCallback keeps the session before the caller hears the answer.
		UniversalRequest.requestWithTag(tag, appContext, ApiUrls.BASE_URL,
				UniversalRequest.params("space", "silentlogin"), new SessionCallback(this, callback));
	}

	/** A player's profile; a null uid asks for the signed-in player's own. */
	public final void getUserInfo(Object tag, ApiCallback callback, String uid) {
		HashMap<String, String> params = UniversalRequest.params("space", "userinfo");
		// An empty uid counts as null: no uid is sent, and the answer is the signed-in player's
		// own profile.
		if (!TextUtils.isEmpty(uid)) {
			params.put("uid", uid);
		}
		UniversalRequest.requestWithTag(tag, appContext, ApiUrls.BASE_URL, params, callback);
	}

	/**
	 * requestUserInfo and loadUserProfile send exactly the request that getUserInfo sends.
	 */
	public final void requestUserInfo(Object tag, ApiCallback callback, String uid) {
		getUserInfo(tag, callback, uid);
	}

	public final void loadUserProfile(Object tag, ApiCallback callback, String uid) {
		getUserInfo(tag, callback, uid);
	}

	public final void addAttention(Object tag, String uid, ApiCallback callback) {
		HashMap<String, String> params = UniversalRequest.params("spacecp", "addattention");
		params.put("uid", uid);
		UniversalRequest.requestWithTag(tag, appContext, ApiUrls.BASE_URL, params, callback);
	}

	public final void cancelAttention(Object tag, String uid, ApiCallback callback) {
		HashMap<String, String> params = UniversalRequest.params("spacecp", "cancelattention");
		params.put("uid", uid);
		UniversalRequest.requestWithTag(tag, appContext, ApiUrls.BASE_URL, params, callback);
	}

	/**
	 * The same request as cancelAttention, under another name.
	 */
	public final void unfollowUser(Object tag, String userId, ApiCallback callback) {
		cancelAttention(tag, userId, callback);
	}

	/**
	 * The signed-in player's follows (type 3) or fans (type 2), one page.
	 */
	public final void getAttentionList(Object tag, String filter, String page, int type,
			ApiCallback callback) {
		// A null uid leaves uid out, so the list is the signed-in player's own.
		getUserAttentionList(tag, null, filter, page, type, callback);
	}

	public final void getUserAttentionList(Object tag, String uid, String filter, String page,
			int type, ApiCallback callback) {
		HashMap<String, String> params = UniversalRequest.params("space", "attentionlist");
		if (!TextUtils.isEmpty(uid)) {
			params.put("uid", uid);
		}
		if (!TextUtils.isEmpty(filter)) {
			params.put("filter", filter);
		}
		// page and type are always sent; uid and filter only when they are non-empty.
		params.put("page", page);
		params.put("type", String.valueOf(type));
		UniversalRequest.requestWithTag(tag, appContext, ApiUrls.BASE_URL, params, callback);
	}

	/** One edited profile field; the value's form is the editing screen's. */
	public final void updateProfile(Object tag, String value, ApiCallback callback) {
		HashMap<String, String> params = UniversalRequest.params("spacecp", "updateprofile");
		params.put("value", value);
		UniversalRequest.requestWithTag(tag, appContext, ApiUrls.BASE_URL, params, callback);
	}

	/** A profile photo, base64 encoded; sent as a form POST because it is too long for a URL. */
	public final void uploadPhoto(Object tag, String img, ApiCallback callback) {
		HashMap<String, String> params = UniversalRequest.params("spacecp", "uploadphoto");
		params.put("img", img);
		// postWithTag takes the url before the context, unlike requestWithTag; PhotoUploadListener
		// passes the ApiListener result on to this ApiCallback.
		UniversalRequest.postWithTag(tag, ApiUrls.BASE_URL, appContext,
				new PhotoUploadListener(this, callback), params);
	}

	/** A player's topics, one page; a null uid asks for the signed-in player's own. */
	public final void getTopics(Object tag, String uid, int page, ApiCallback callback) {
		HashMap<String, String> params = UniversalRequest.params("space", "mythread");
		if (!TextUtils.isEmpty(uid)) {
			params.put("uid", uid);
		}
		params.put("page", Integer.toString(page));
		UniversalRequest.requestWithTag(tag, appContext, ApiUrls.BASE_URL, params, callback);
	}

	/** The number of players online and of today's posts (the index tab's info bar). */
	public final void getOnlineNum(Object tag, ApiCallback callback) {
		UniversalRequest.requestWithTag(tag, appContext, ApiUrls.BASE_URL,
				UniversalRequest.params("forum", "onlinenum"), callback);
	}
}
