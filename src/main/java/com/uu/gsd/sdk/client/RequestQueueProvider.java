package com.uu.gsd.sdk.client;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley queue that every request of the SDK goes through.
 */
public class RequestQueueProvider {

	private static RequestQueueProvider instance;

	private RequestQueue mRequestQueue;

	private RequestQueueProvider(Context appContext) {
		mRequestQueue = Volley.newRequestQueue(appContext);
	}

	/**
	 * synchronized, so two threads that call it at once cannot make two queues.
	 */
	public static synchronized RequestQueueProvider getInstance(Context context) {
		if (instance == null) {
			instance = new RequestQueueProvider(context.getApplicationContext());
		}
		return instance;
	}

	public RequestQueue getRequestQueue() {
		return mRequestQueue;
	}

	public <T> Request<T> add(Request<T> request) {
		return mRequestQueue.add(request);
	}

	public void cancelAll() {
		mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
			@Override
			public boolean apply(Request<?> request) {
				// Matches every request, so every pending request of the SDK is cancelled,
				// whatever its tag.
				return true;
			}
		});
	}
}
