package com.uu.gsd.sdk.client;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * 能够在请求过程中取消掉的Request，释放对Listener的引用
 * 
 */
public final class CancelableJsonRequest extends JsonObjectRequest {

	/** 引用listener，便于跳出去主动置null */
	private Listener<JSONObject> listener;

	/** 引用errorListener，便于跳出去主动置null */
	private ErrorListener errorListener;

	/**
	 * The method argument is ignored: the request is always POST, with the form-encoded body.
	 */
	public CancelableJsonRequest(int method, String url, String body,
			Listener<JSONObject> listener, ErrorListener errorListener) {
		super(Method.POST, url, body, listener, errorListener);
		// Every call shares the url, which is Volley's cache key, so none is cached or held back
		// behind another.
		setShouldCache(false);
		this.listener = listener;
		this.errorListener = errorListener;
	}


	/**
	 * 在这里把自己持有的Listener置null客户端类中的匿名Listener能够被GC
	 */
	@Override
	public final void cancel() {
		super.cancel();
		if (listener != null) {
			listener = null;
		}
		if (errorListener != null) {
			errorListener = null;
		}
	}

	@Override
	public String getBodyContentType() {
		return "application/x-www-form-urlencoded; charset=" + PROTOCOL_CHARSET;
	}

	@Override
	protected final void onFinish() {
		// Listeners are also released on normal completion, not just on cancel, before the base
		// cleanup runs.
		if (listener != null) {
			listener = null;
		}
		if (errorListener != null) {
			errorListener = null;
		}
		super.onFinish();
	}

}
