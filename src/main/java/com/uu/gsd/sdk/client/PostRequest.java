package com.uu.gsd.sdk.client;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * A form POST: the params go in an application/x-www-form-urlencoded body and the answer comes
 * back as text.
 */
public class PostRequest extends com.android.volley.Request<String> {

	private Response.Listener<String> mListener;
	private Map<String, String> mParams;

	@SuppressWarnings({"rawtypes", "unchecked"})
	public PostRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener, Map params) {
		super(method, url, errorListener);
		mListener = listener;
		// A new map, so later changes to the caller's map leave the body unchanged.
		mParams = new HashMap<String, String>();
		if (params != null) {
			for (Object key : params.keySet()) {
				Object value = params.get(key);
				// Volley's body encoder takes no null values; a null is sent as empty.
				mParams.put(String.valueOf(key), value == null ? "" : String.valueOf(value));
			}
		}
	}

	@Override
	protected Map<String, String> getParams() {
		return mParams;
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		// Every answer is success at this level; the envelope's code is read later by the
		// listener.
		return Response.success(bodyText(response), HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String response) {
		if (mListener != null) {
			mListener.onResponse(response);
		}
	}

	/** The answer's text in its charset, UTF-8 when none is named. */
	static String bodyText(NetworkResponse response) {
		try {
			return new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// When the named charset is unknown to the platform, the platform's default charset is
			// used.
			return new String(response.data);
		}
	}
}
