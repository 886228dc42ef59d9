package com.uu.gsd.sdk;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.uu.gsd.sdk.client.AccountClient;
import com.uu.gsd.sdk.client.ApiCallback;
import com.uu.gsd.server.GsdServer;
import com.uu.gsd.server.Store;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * For every area's tests: starts the community server's stand-in, waits for answers (which come on
 * the main looper) in a bounded loop, signs the game's account in, and catches an ApiCallback's
 * result.
 */
public final class TestServer {

	public static void start() {
		GsdServer.start();
	}

	/** Idles the main looper until done holds; fails after 10 s. */
	public static void waitFor(BooleanSupplier done) {
		// Uses a wall-clock deadline because each pass idles the looper and can take longer than
		// the 5 ms sleep.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("no answer in time", System.currentTimeMillis() < end);
			// Callbacks are posted to the main looper; without idling it here they would never run
			// and the loop would only time out.
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				// An interrupt becomes a test failure instead of being swallowed.
				throw new AssertionError(e);
			}
		}
	}

	/** Starts the server and signs in as this device's guest account: SdkConfig then holds gsdam and user. */
	public static JSONObject signIn(Context context) {
		start();
		Answer answer = new Answer();
		AccountClient.getInstance(context).getGsdamFast(true, answer);
		// Fails the test if sign-in answered with an error.
		return answer.await().data;
	}

	/** Marks every notice of the user read: tests that ran before may have left some for this account. */
	public static void readAll(String uid) {
		// markRead covers one kind per call, so every kind is listed; a new notice kind must be
		// added here.
		for (String kind : new String[] {Store.NOTICE_SYSTEM, Store.NOTICE_FRIEND, Store.NOTICE_LETTER, Store.NOTICE_BAG, Store.NOTICE_REPLY}) {
			Store.markRead(uid, kind);
		}
	}

	/** An ApiCallback that keeps what it heard. */
	public static class Answer implements ApiCallback {
		/**
		 * volatile, so a write from another thread is seen by the polling loop.
		 */
		public volatile boolean done;
		public JSONObject result;
		public JSONObject data;
		public int code;
		public String msg;

		@Override
		public void onDataFinish(JSONObject result) {
			this.result = result;
			// data is null when "data" is missing or is not an object, such as an array.
			this.data = result.optJSONObject("data");
			done = true;
		}

		@Override
		public void onError(int code, String msg) {
			this.code = code;
			this.msg = msg;
			done = true;
		}

		/** Waits for the answer; fails when it was an error. */
		public Answer await() {
			waitFor(() -> done);
			// Only result tells success: onError leaves it null, and code and msg then show what
			// came back.
			assertTrue("error " + code + " " + msg, result != null);
			return this;
		}

		/** Waits for the answer; fails unless it was an error. */
		public Answer awaitError() {
			waitFor(() -> done);
			// done is already true here, so a null result means onError ran.
			assertTrue("no error: " + result, result == null);
			return this;
		}
	}
}
