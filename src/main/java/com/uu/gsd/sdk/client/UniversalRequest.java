/*
 * Sends API calls through Volley. requestWithTag encodes the parameter map into a key=value body
 * with buildQuery and posts it as a JSON request, while postWithTag hands the map to PostRequest
 * for calls wrapped in an ApiListener. Both check the network first: when there is none, they show
 * a toast and answer onError(0, ...). Both use a 20 second timeout with no retry, and tag each
 * request by a string or by the tag object's class name. An instance is itself an ApiListener that
 * casts results to JSONObject for an ApiCallback.
 */
package com.uu.gsd.sdk.client;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.util.PermissionUtil;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Implements the request delivering logic
 */

public class UniversalRequest implements ApiListener {

	private ApiCallback callback;

	UniversalRequest(ForumApi forumApi, ApiCallback cb) {
		callback = cb;
	}

	/** The map that every call starts from: m, a and the session's gsdam from SdkConfig. */
	static HashMap<String, String> params(String m, String a) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("m", m);
		params.put("a", a);
		params.put("gsdam", SdkConfig.getConfig().getGsdam());
		return params;
	}

	/**
	 * Null or empty values become an empty string. Others are URL-encoded as UTF-8, so "a b&c"
	 * becomes "a+b%26c". If the encoding throws, null is returned.
	 */
	private static String encodeParam(String param) {
		String src;
		if (TextUtils.isEmpty(param)) {
			src = "";
		} else {
			src = null;
			try {
				src = URLEncoder.encode(param, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return src;
	}

	/**
	 * Joins key=value pairs with "&" in the map's iteration order, leaving keys unencoded, then
	 * appends gsd_version. {m=forum, a=home} gives "m=forum&a=home&gsd_version=..." in some order.
	 * An empty map gives just "&gsd_version=...".
	 */
	@SuppressWarnings("rawtypes")
	private static String buildQuery(Map params, boolean apiVersion) {
		StringBuffer sb = new StringBuffer();
		int i = 0;
		@SuppressWarnings("unchecked")
		Set<String> keySet = params.keySet();
		for (String key : keySet) {
			if (i > 0) {
				sb.append("&");
			}
			sb.append(key + "=" + encodeParam((String) params.get(key)));
			i++;
		}
		sb.append("&gsd_version=" + GsdSdkPlatform.GSD_SDK_VERSION);
		return sb.toString();
	}

	public static void request(Context c, @SuppressWarnings("rawtypes") String baseUrl, Map params,
			ApiCallback callback) {
		requestWithTag("default", c, baseUrl, params, callback);
	}

	@SuppressWarnings("unchecked")
	public static void requestWithTag(Object tag, Context c,
			@SuppressWarnings("rawtypes") String baseUrl, Map params,
			ApiCallback cb) {

		if (params == null || params.size() == 0) {
			params = new HashMap<String, String>();
		}
		// The parameters (passwords among them) go in the POST body, and only the address is logged.
		String body = buildQuery(params, true);
		LogUtil.d("UniversalRequest", "URL=" + baseUrl);
		if (!PermissionUtil.hasNetwork(c)) {
			ToastUtil.ToastShort(c, MR.getStringByName(c, "gsd_no_network"));
			if (cb != null) {
				cb.onError(0, MR.getStringByName(c, "gsd_no_network"));
			}

		} else {
			CancelableJsonRequest jsonRequest = new CancelableJsonRequest(
					Request.Method.POST, baseUrl, body, new JsonSuccessListener(cb),
					new JsonErrorListener(cb));
			// A 20 000 ms timeout with zero retries, so a slow server yields a single error after
			// 20 seconds.
			int timeOut = (int) TimeUnit.SECONDS.toMillis(20);
			jsonRequest.setRetryPolicy(new DefaultRetryPolicy(timeOut,
					0,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			// A String tag is used as is; any other object gives its class's simple name. All
			// requests tagged with objects of one class therefore share a tag, and a null tag
			// throws.
			String tagName = null;
			if (tag instanceof String) {
				tagName = (String) tag;
			} else {
				tagName = tag.getClass().getSimpleName();
			}
			LogUtil.e("UniversalRequest", "set volley tag : " + tagName);
			jsonRequest.setTag(tagName);
			RequestQueueProvider.getInstance(c).add(jsonRequest);
		}
	}

	/**
	 * Unlike requestWithTag, the map goes to PostRequest without buildQuery, so no gsd_version is
	 * appended here.
	 */
	public static void postWithTag(Object requestTag, String baseUrl, Context c,
			ApiListener l, @SuppressWarnings("rawtypes") Map params) {
		if (!PermissionUtil.hasNetwork(c)) {
			ToastUtil.ToastShort(c, MR.getStringByName(c, "gsd_no_network"));
			if (l != null) {
				l.onError(0, MR.getStringByName(c, "gsd_no_network"));
			}
		} else {

			PostRequest request = new PostRequest(Request.Method.POST, baseUrl,
					new ResultSuccessListener(true, l), new ResultErrorListener(
							l), params);
			int timeOut = (int) TimeUnit.SECONDS.toMillis(20);
			request.setRetryPolicy(new DefaultRetryPolicy(timeOut,
					0,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			String tag = null;
			if (requestTag instanceof String) {
				tag = (String) requestTag;
			} else {
				tag = requestTag.getClass().getSimpleName();
			}
			request.setTag(tag);
			RequestQueueProvider.getInstance(c).getRequestQueue().add(request);
		}
	}

	@Override
	public final void onError(int code, String msg) {
		callback.onError(code, msg);
	}

	@Override
	public final void onDataFinish(Object data) {
		callback.onDataFinish((JSONObject) data);
	}

}
