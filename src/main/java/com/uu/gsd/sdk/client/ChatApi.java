/*
 * Builds chat and friend requests for the server. Each method fills a string map with the module
 * key m, the action key a, the session's gsdam from SdkConfig and its own arguments. It then hands
 * the map to UniversalRequest, which posts it to ApiUrls.BASE_URL and delivers the JSON or an
 * error to the callback. One lazily made instance keeps the context that every request uses for
 * the network check and the request queue.
 */
package com.uu.gsd.sdk.client;

import android.content.Context;
import android.text.TextUtils;

import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.util.ApiUrls;
import com.uu.gsd.sdk.utils.LogUtil;

import java.util.HashMap;

public final class ChatApi {
	
	private Context appContext = null;
	private static ChatApi instance = null;
	
	/**
	 * Prefers the platform's application context and falls back to the given context only when the
	 * platform returns none. In that case the stored context is whatever the first caller passed.
	 */
	private ChatApi(Context appContext) {
		this.appContext = GsdSdkPlatform.getInstance().getApplicationContext();
		if(this.appContext == null) {
			this.appContext = appContext;
		}
	}
	
	/**
	 * Lazily creates the single instance. The context only matters on the first call; later calls
	 * return the same object.
	 */
	public static ChatApi getInstance(Context context) {
		if(instance == null) {
			instance = new ChatApi(context);
		}
		return instance;
	}
	
	/**
	 * 获取聊天sdk相关信息
	 * @param callback
	 */
	public final void getChatLoginInfo(ApiCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "space");
		params.put("a", "chatlogininfo");
		params.put("gsdam", SdkConfig.getConfig().getGsdam());
		UniversalRequest.request(appContext, ApiUrls.BASE_URL, params, callback);
	}
	
	/**
	 * 获取好友列表
	 * 
	 * @param request_tag
	 * @param filter
	 * @param page
	 * @param callback
	 */
	public final void getFriends(Object request_tag, String filter,
			int page, int perpage, int queryType, ApiCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "space");
		params.put("a", "friend");
		params.put("filter", filter);
		params.put("page", String.valueOf(page));
		params.put("queryType", "1");
		
		params.put("gsdam", SdkConfig.getConfig().getGsdam());
		UniversalRequest.requestWithTag(request_tag, appContext,
				ApiUrls.BASE_URL, params, callback);
	}

	/**
	 * 获取聊天用户信息
	 * 
	 * @param request_tag
	 * @param isdids
	 * @param listener
	 */
	public final void getChatUserInfo(Object request_tag, String isdids,
			ApiCallback listener) {
		// A null or empty id string sends nothing and never calls the listener; it only logs an
		// error.
		if (TextUtils.isEmpty(isdids)) {
			LogUtil.e("getSessionListInfo", "isdids is empty");
		} else {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("m", "space");
			params.put("a", "chatUserinfo");
			params.put("idsids", isdids);
			
			params.put("gsdam", SdkConfig.getConfig().getGsdam());
			UniversalRequest.requestWithTag(request_tag, appContext,
					ApiUrls.BASE_URL, params, listener);
		}
	}

	/**
	 * Answers a friend request of the user uid: agree makes them friends, else it is refused.
	 */
	public final void replyFriendRequest(Object request_tag, String uid, boolean agree,
			ApiCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "spacecp");
		params.put("a", "friendrequest");
		params.put("uid", uid);
		params.put("agree", agree ? "1" : "0");
		params.put("gsdam", SdkConfig.getConfig().getGsdam());
		UniversalRequest.requestWithTag(request_tag, appContext,
				ApiUrls.BASE_URL, params, callback);
	}

	/**
	 * The user's old private letters, the oldest first.
	 */
	public final void getLetters(Object request_tag, ApiCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "space");
		params.put("a", "letter");
		params.put("gsdam", SdkConfig.getConfig().getGsdam());
		UniversalRequest.requestWithTag(request_tag, appContext,
				ApiUrls.BASE_URL, params, callback);
	}
}
