package com.fitfun.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.client.AccountClient;
import com.uu.gsd.sdk.client.ApiCallback;
import com.uu.gsd.sdk.client.ForumApi;
import com.uu.gsd.sdk.utils.LogUtil;

import org.json.JSONObject;

/**
 * The plug-in's link to the community: a thread that keeps the community entrance's unread count
 * from the server while the game runs, and opening the community on customer service.
 */
public class SDKUtils {

	static final String TAG = "SDKUtils";
	/** How long the thread waits between two reads of the count. */
	private static final long POLL_MS = 30000;

	private static SDKUtils instance;

	private Activity mContext;
	private volatile String mRedCount = "0";
	private Thread mThread;
	private final Object mLock = new Object();
	private boolean mPollNow;
	final Handler mMainHandler = new Handler(Looper.getMainLooper());

	public static synchronized SDKUtils getInstance() {
		if (instance == null) {
			instance = new SDKUtils();
		}
		return instance;
	}

	public void setContext(Activity activity) {
		mContext = activity;
	}

	/**
	 * Starts the thread that reads the count now and then every POLL_MS until the game's activity
	 * is destroyed; when it runs already, it reads again at once.
	 */
	public synchronized void startThread() {
		if (mThread == null || !mThread.isAlive()) {
			mThread = new Thread(new RedCountPoller(this), "fitfun-red-count");
			mThread.setDaemon(true);
			mThread.start();
		} else {
			synchronized (mLock) {
				mPollNow = true;
				mLock.notifyAll();
			}
		}
	}

	/** False once the game's activity is gone. */
	boolean isGameRunning() {
		return mContext != null && !mContext.isDestroyed();
	}

	/**
	 * Asks the server for the count, on the main thread, with the community's session; with none
	 * yet it signs in first, as the community's main screen does.
	 */
	void requestRedCount() {
		if (isGameRunning()) {
			if (TextUtils.isEmpty(SdkConfig.getInstance().getGsdam())) {
				AccountClient.getInstance(mContext).getGsdamFast(true, new RedCountSignInCallback(this));
			} else {
				ForumApi.getInstance(mContext).getEntranceNoticeCount(new RedCountCallback(this));
			}
		}
	}

	/** Waits POLL_MS, or less when startThread asks for a read. */
	void waitNextPoll() throws InterruptedException {
		synchronized (mLock) {
			if (!mPollNow) {
				mLock.wait(POLL_MS);
			}
			mPollNow = false;
		}
	}

	void setRedCount(int count) {
		mRedCount = String.valueOf(count);
	}

	/** The community's unread count from the last answer ("0" before one). */
	public String getRedCount() {
		return mRedCount;
	}

	/** Opens the community on its customer service. */
	public void getCustomerService() {
		GsdSdkPlatform.getInstance().startBbsSdkMain(mContext, true);
	}
}

class RedCountPoller implements Runnable {

	private final SDKUtils mOwner;

	RedCountPoller(SDKUtils owner) {
		mOwner = owner;
	}

	@Override
	public void run() {
		try {
			while (mOwner.isGameRunning()) {
				mOwner.mMainHandler.post(new RedCountRequest(mOwner));
				mOwner.waitNextPoll();
			}
		} catch (InterruptedException e) {
			LogUtil.d(SDKUtils.TAG, "red count thread stopped");
		}
	}
}

class RedCountRequest implements Runnable {

	private final SDKUtils mOwner;

	RedCountRequest(SDKUtils owner) {
		mOwner = owner;
	}

	@Override
	public void run() {
		mOwner.requestRedCount();
	}
}

class RedCountCallback implements ApiCallback {

	private final SDKUtils mOwner;

	RedCountCallback(SDKUtils owner) {
		mOwner = owner;
	}

	@Override
	public void onDataFinish(JSONObject result) {
		JSONObject data = result.optJSONObject("data");
		mOwner.setRedCount(data == null ? 0 : data.optInt("count"));
	}

	@Override
	public void onError(int code, String msg) {
		LogUtil.e(SDKUtils.TAG, "red count: " + code + " " + msg);
	}
}

class RedCountSignInCallback implements ApiCallback {

	private final SDKUtils mOwner;

	RedCountSignInCallback(SDKUtils owner) {
		mOwner = owner;
	}

	@Override
	public void onDataFinish(JSONObject result) {
		mOwner.requestRedCount();
	}

	@Override
	public void onError(int code, String msg) {
		LogUtil.e(SDKUtils.TAG, "red count sign-in: " + code + " " + msg);
	}
}
