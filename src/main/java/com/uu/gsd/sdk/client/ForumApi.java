/*
 * Builds the forum, activity and user-profile calls. Each method fills a map with the module key
 * m, the action key a, the session's gsdam and its own optional fields, then sends it. Most reads
 * go through UniversalRequest.requestWithTag or request as encoded bodies. Posting threads,
 * replies and profile changes goes through postWithTag, with a small ApiListener wrapper that
 * casts the result to JSONObject. uploadImageAttach alone builds its own multipart request and
 * adds it to the queue directly. One lazily made instance keeps the application context used by
 * every call.
 */
package com.uu.gsd.sdk.client;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.util.ApiUrls;
import com.uu.gsd.sdk.util.ImageEncoder;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ForumApi {

	private Context appContext = null;
	private static ForumApi instance = null;
	
	/**
	 * Stores the application context rather than the caller's context, so the shared instance does
	 * not hold on to an activity.
	 */
	private ForumApi(Context appContext) {
		this.appContext = appContext.getApplicationContext();
	}
	
	/**
	 * The context only matters on the first call; later calls return the same instance.
	 */
	public static ForumApi getInstance(Context context) {
		if(instance == null) {
			instance = new ForumApi(context.getApplicationContext());
		}
		return instance;
	}
	
	/**
	 * Passes no callback, so the caller never learns whether the close went through. With no
	 * network, only a toast appears.
	 */
	public final void closeForum() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "forum");
		params.put("a", "close");
		params.put("gsdam", SdkConfig.getConfig().getGsdam());
		UniversalRequest.request(appContext, ApiUrls.BASE_URL, params, null);
	}
	
	/**
	 * 获取论坛入口的通知数量
	 */
	public final void getEntranceNoticeCount(ApiCallback listener) {
		// Goes through request, so the Volley tag is the fixed string default.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "forum");
		params.put("a", "entranceNoticeCount");
		params.put("gsdam", SdkConfig.getConfig().getGsdam());
		UniversalRequest.request(appContext, ApiUrls.BASE_URL, params,
				listener);
	}
	
	/**
	 * 上传图片附件
	 * 
	 * @param imgFile
	 * @param apiListener
	 */
	public final void uploadImageAttach(final File imgFile,
			ApiCallback apiListener) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "forum");
		params.put("a", "uploadImageAttach");
		params.put("gsdam", SdkConfig.getConfig().getGsdam());
		// This path skips buildQuery, which is what appends gsd_version elsewhere, so the version
		// is put into the map here.
		params.put("gsd_version", GsdSdkPlatform.GSD_SDK_VERSION);
		
		// Wraps the callback so that the multipart success and error listeners both report through
		// it.
		ForwardingCallback callback = new ForwardingCallback(this,
				apiListener);
		int timeOut = (int) TimeUnit.SECONDS.toMillis(20);
		// The file goes in the multipart field Filedata, beside the string parameters.
		MultipartPostRequest httpRequest = new MultipartPostRequest(
				ApiUrls.BASE_URL, new MultipartSuccessListener(callback),
				new MultipartErrorListener(callback), "Filedata", imgFile,
				params);
		// Uses a 20 000 ms timeout with zero retries. Unlike UniversalRequest, no network check
		// runs first, so an offline upload gets no toast and no immediate onError(0, ...).
		httpRequest.setRetryPolicy(new DefaultRetryPolicy(timeOut,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// All uploads share this fixed tag, whatever the caller is.
		httpRequest.setTag("StringPostRequest");
		RequestQueueProvider.getInstance(appContext).getRequestQueue()
				.add(httpRequest);
	}
	
	public final void getSysMessages(Object request_tag, int page,
			ApiCallback callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "space");
		params.put("a", "sysmsg");
		params.put("page", Integer.toString(page));
		
		params.put("gsdam", SdkConfig.getConfig().getGsdam());
		UniversalRequest.requestWithTag(request_tag, appContext,
				ApiUrls.BASE_URL, params, callback);
	}
	
	/**
	 * 获取红包弹幕
	 * @param request_tag
	 * @param last_barrage_time
	 * @param listener
	 */
	public final void getRedpackBarrage(Object request_tag, long last_barrage_time,
			ApiCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "activity");
		params.put("a", "getRedpackBarrage");
		params.put("gsdam", SdkConfig.getConfig().getGsdam());
		params.put("last_barrage_time", String.valueOf(last_barrage_time));

		UniversalRequest.requestWithTag(request_tag, appContext,
				ApiUrls.BASE_URL, params, listener);
	}
	
	/**
	 * 获取定时红包信息
	 * @param request_tag
	 * @param listener
	 */
	public final void getDefiniteTimeRedpack(Object request_tag, ApiCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "activity");
		params.put("a", "definitetimeredpack");
		params.put("gsdam", SdkConfig.getConfig().getGsdam());

		UniversalRequest.requestWithTag(request_tag, appContext,
				ApiUrls.BASE_URL, params, listener);
	}
	
	/**
	 * 给帖子点赞
	 */
	public final void praisePost(Object request_tag, String pid,
			ApiCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "forum");
		params.put("a", "praise");
		params.put("pid", pid);
		params.put("gsdam", SdkConfig.getConfig().getGsdam());

		UniversalRequest.requestWithTag(request_tag, appContext,
				ApiUrls.BASE_URL, params, listener);
	}
	
	/**
	 * 获取赞的用户列表
	 * 
	 * @param tid
	 * @param page
	 */
	public final void getPraisedList(Object request_tag, String tid, String page,
			ApiCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "forum");
		params.put("a", "praisedList");
		params.put("tid", tid);
		params.put("page", page);
		params.put("gsdam", SdkConfig.getConfig().getGsdam());

		UniversalRequest.requestWithTag(request_tag, appContext,
				ApiUrls.BASE_URL, params, listener);
	}
	
	/**
	 * 回帖
	 * 
	 * @param tid
	 * @param content
	 */
	public final void replyThread(Object request_tag, 
			String content, String imgurl,
			String tid, String pid,
			ApiCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "forum");
		params.put("a", "reply");
		params.put("gsdam", SdkConfig.getConfig().getGsdam());
		params.put("content", content);
		params.put("tid", tid);
		// pid is sent only when non-null, and attach only when imgurl is neither null nor empty.
		// tid and content are always put, even when null.
		if (pid != null) {
			params.put("pid", pid);
		}
		if (!TextUtils.isEmpty(imgurl)) {
			params.put("attach", imgurl);
		}
		// Posted through postWithTag, with a UniversalRequest instance adapting the ApiListener
		// result to the listener.
		UniversalRequest.postWithTag(request_tag, ApiUrls.BASE_URL, appContext,
				new UniversalRequest(this, listener), params);
	}
	
	/**
	 * 发新帖
	 * 
	 * @param subject
	 * @param content
	 * @param listener
	 */
	public final void createThread(Object request_tag,String subject,
			String content, List<String> imgids,
			ApiCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();

		// Each id becomes an indexed key: ["7", "9"] gives attach_ids[0]=7 and attach_ids[1]=9. A
		// null or empty list adds no keys, so the thread is posted without attachment fields.
		if (imgids != null && imgids.size() > 0) {
			for (int i = 0; i < imgids.size(); i++) {
				params.put("attach_ids[" + String.valueOf(i) + "]", imgids.get(i));
			}
		}
		params.put("m", "forum");
		params.put("a", "newthread");
		params.put("gsdam", SdkConfig.getConfig().getGsdam());
		
		params.put("subject", subject);
		params.put("content", content);
		UniversalRequest.postWithTag(request_tag, ApiUrls.BASE_URL, appContext,
				new AttachThreadCallback(this, listener), params);
	}
	
	/**
	 *投票
	 */
	public final void votePoll(Object request_tag, String tid, List<String> pollanswers, ApiCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "forum");
		params.put("a", "votepoll");
		params.put("tid", tid);
		// pollanswers must not be null. Each answer becomes pollanswers[j]: answers ["2", "5"]
		// give pollanswers[0]=2 and pollanswers[1]=5.
		for (int j = 0; j < pollanswers.size(); j++) {
			params.put("pollanswers[" + String.valueOf(j) + "]", pollanswers.get(j));
		}
		
		params.put("gsdam", SdkConfig.getConfig().getGsdam());

		UniversalRequest.requestWithTag(request_tag, appContext, ApiUrls.BASE_URL, params, listener);
	}
	
	/**
	 * show the content of a thread
	 * 
	 * @param tid
	 * @param currentPage
	 * @param desc
	 */
	public final void viewThread(Object request_tag, boolean isNewNotice, String tid,String currentPage,String desc,
			ApiCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		// is_new_notice is sent only when true; false leaves the key out rather than sending 0.
		if (isNewNotice) {
			params.put("is_new_notice", "1");
		}
		
		params.put("m", "forum");
		params.put("a", "viewthread");
		params.put("tid", tid);
		params.put("page", currentPage);
		params.put("desc", desc);

		params.put("gsdam", SdkConfig.getConfig().getGsdam());

		UniversalRequest.requestWithTag(request_tag, appContext,
				ApiUrls.BASE_URL, params, listener);
	}
	
	public final void requestRaw(HashMap<String, String> params,
			ApiCallback customCallback) {
		// The target address comes from the caller's own map under the key request_rul. If it is
		// missing or empty, nothing is sent and the callback is never called.
		String url = params.get("request_rul");
		if (!TextUtils.isEmpty(url)) {
			HashMap<String, String> rawRequestParams = new HashMap<String, String>();
			// The key is removed from the caller's map itself, so this call changes that map; the
			// rest is then copied. gsdam is put last, replacing any gsdam the caller gave.
			params.remove("request_rul");
			rawRequestParams.putAll(params);
			rawRequestParams.put("gsdam", SdkConfig.getConfig().getGsdam());
			UniversalRequest.request(appContext, url, rawRequestParams,
					customCallback);
		}
	}
	
	public final void getEntrancePopup(ApiCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "forum");
		params.put("a", "entrancePopup");
		params.put("gsdam", SdkConfig.getConfig().getGsdam());
		// Sends the SDK version under the key version. request still appends gsd_version to the
		// body through buildQuery.
		params.put("version", GsdSdkPlatform.GSD_SDK_VERSION);

		UniversalRequest.request(appContext, ApiUrls.BASE_URL, params, listener);
	}
	
	public final void getThreadIdMap(Object request_tag, int itemId, ApiCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "forum");
		params.put("a", "threadIdMap");
		params.put("type", "gate_comment");
		params.put("item", String.valueOf(itemId));
		params.put("gsdam", SdkConfig.getConfig().getGsdam());
		
		// Unlike the other calls, this one goes to ApiUrls.SECONDARY_URL. type is fixed to
		// gate_comment, and the item id is sent as decimal text.
		UniversalRequest.requestWithTag(request_tag, appContext, ApiUrls.SECONDARY_URL, params, listener);
	}
	
	public final void getNoticeBox(Object request_tag, ApiCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "space");
		params.put("a", "noticebox");
		params.put("gsdam", SdkConfig.getConfig().getGsdam());

		UniversalRequest.requestWithTag(request_tag, appContext,
				ApiUrls.BASE_URL, params, listener);
	}

	/**
	 * 删除帖子
	 *
	 * @param mRequestTag
	 * @param tid
	 * @param listener
	 */
	public final void deleteThread(Object mRequestTag, String tid,
			ApiCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		// Uses the forumcp module, as deletePost does, rather than forum.
		params.put("m", "forumcp");
		params.put("a", "delthread");
		params.put("tid", tid);
		params.put("gsdam", SdkConfig.getConfig().getGsdam());
		
		UniversalRequest.requestWithTag(mRequestTag, appContext,
				ApiUrls.BASE_URL, params, listener);
	}

	/**
	 *
	 * request: { m=space, a=noticebox }
	 */
	public final void getNoticeBoxForUser(Object request_tag, String uid,
			String page, ApiCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "space");
		params.put("a", "noticebox");
		// Uses the same m and a as getNoticeBox. uid is sent only when non-empty, while
		// post_reply_page is always put; encodeParam turns a null page into an empty value.
		if (!TextUtils.isEmpty(uid)) {
			params.put("uid", uid);
		}
		params.put("post_reply_page", page);
		params.put("gsdam", SdkConfig.getConfig().getGsdam());

		UniversalRequest.requestWithTag(request_tag, appContext,
				ApiUrls.BASE_URL, params, listener);
	}

	public final void deletePost(Object mRequestTag, String tid, String pid,
			ApiCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "forumcp");
		params.put("a", "delpost");
		params.put("tid", tid);
		params.put("pid", pid);
		params.put("gsdam", SdkConfig.getConfig().getGsdam());

		UniversalRequest.requestWithTag(mRequestTag, appContext,
				ApiUrls.BASE_URL, params, listener);
	}

	public final void updateUserInfo(Object request_tag, String filepath,
			String username, ApiCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "spacecp");
		// username is left out when null or empty.
		if (!TextUtils.isEmpty(username)) {
			params.put("username", username);
		}
		params.put("gsdam", SdkConfig.getConfig().getGsdam());

		// a is put after the other keys, but HashMap keeps no insertion order, so its place here
		// has no effect.
		params.put("a", "initialUserInfo");

		// An existing, non-empty file is sent base64 encoded as "img". A missing or empty file
		// sends an empty "img". If encoding throws, the caller gets onError and nothing is posted.
		// An empty filepath leaves "img" out.
		if(!TextUtils.isEmpty(filepath)){
			File f = new File(filepath);
			if(f.exists() && f.length() > 0) {
				try {
					params.put("img", ImageEncoder.encode(filepath));
				} catch (Exception e) {
					e.printStackTrace();
					listener.onError(-1, e.getMessage());
					return;
				}
			} else {
				params.put("img", "");
			}
		}

		// postWithTag hands the map, which may carry large base64 text under img, to PostRequest.
		// With no network, it answers onError(0, ...) and shows a toast instead.
		UniversalRequest.postWithTag(request_tag, ApiUrls.BASE_URL, appContext,
				new UserInfoCallback(this, listener), params);
	}

	public final void createPlainThread(Object request_tag,
			String title, String content, ApiCallback listener) {
		// Same newthread action as createThread, but with no attachment fields; the result comes
		// back through NewThreadCallback.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "forum");
		params.put("a", "newthread");
		params.put("gsdam", SdkConfig.getConfig().getGsdam());
		params.put("subject", title);
		params.put("content", content);
		UniversalRequest.postWithTag(request_tag, ApiUrls.BASE_URL, appContext,
				new NewThreadCallback(this, listener), params);
	}
	/**
	 * 
	 * @param tag
	 * @param videoId 视频的id
	 * @param title
	 * @param content
	 * @param imgs 图片附件
	 * @param listener
	 */
	public final void createVideoThread(Object tag, String videoId, String title, String content, String imgs,
			ApiCallback listener) {
		
		HashMap<String, String> params = new HashMap<String, String>();
		// video_id is sent only when non-null, and attach only when imgs is non-empty. A null
		// videoId therefore posts with the same newthread action and no video field.
		if(videoId != null) {
			params.put("video_id", videoId);						//视频的id
		}
		params.put("m", "forum");
		params.put("a", "newthread");
		
		params.put("gsdam", SdkConfig.getConfig().getGsdam());

		params.put("subject", title);
		params.put("content", content);
		if (!TextUtils.isEmpty(imgs)) {
			params.put("attach", imgs);
		}
		UniversalRequest.postWithTag(tag, ApiUrls.BASE_URL, appContext,
				new VideoThreadCallback(this, listener), params);
	}

	public final void getForumHome(Object request_tag, ApiCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "forum");
		params.put("a", "home");
		params.put("s_pay_portcool", "1");
		params.put("gsdam", SdkConfig.getConfig().getGsdam());
		
		UniversalRequest.requestWithTag(request_tag, appContext, ApiUrls.BASE_URL, params, listener);
	}

	public final void getSwordLeaderBoards(Object request_tag, int page, ApiCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "space");
		params.put("a", "swordLeaderBoards");
		params.put("page", String.valueOf(page));

		params.put("gsdam", SdkConfig.getConfig().getGsdam());
		UniversalRequest.requestWithTag(request_tag, appContext, ApiUrls.BASE_URL, params,
				listener);
	}
	
	/**
	 * 分享活动奖励
	 * 
	 * @param aid(活动ID)
	 * @param listener
	 */
	public final void getTopShareReward(Object request_tag, String aid,
			ApiCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "activity");
		params.put("a", "getTopShareReward");
		params.put("gsdam", SdkConfig.getConfig().getGsdam());
		params.put("aid", aid);

		UniversalRequest.requestWithTag(request_tag, appContext,
				ApiUrls.BASE_URL, params, listener);
	}

	/**
	 * 每日签到: the day's sign-in. data{growth, point} the first time of a day, data{already_signed: 1}
	 * after it.
	 */
	public final void dailySignIn(Object request_tag, ApiCallback listener) {
		// UniversalRequest.params yields the same m, a and gsdam map that the other methods build
		// by hand.
		UniversalRequest.requestWithTag(request_tag, appContext,
				ApiUrls.BASE_URL, UniversalRequest.params("space", "sign"), listener);
	}

	public final void getForumList(Object request_tag, String page, String filter,
			ApiCallback listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", "forum");
		params.put("a", "forumlist");
		params.put("gsdam", SdkConfig.getConfig().getGsdam());
		// page is always put, so encodeParam sends a null page as an empty value; filter is added
		// only when non-empty.
		params.put("page", page);
		if (!TextUtils.isEmpty(filter)) {
			params.put("filter", filter);
		}

		UniversalRequest.requestWithTag(request_tag, appContext,
				ApiUrls.BASE_URL, params, listener);
	}
}
