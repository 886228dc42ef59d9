package com.tencent.upload.network.channel;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.upload.common.Global;
import com.tencent.upload.common.log.Logger;
import com.tencent.upload.network.route.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the cloud upload library's network channel. open() starts one session per route on
 * the channel's own thread; each session's end comes back there as the library's RouteOpenTask (the
 * first connected one makes the channel AVAILABLE) or NetworkErrorTask (when the last pending one
 * fails, the channel is FAILED with that error). The listener hears every state change on the
 * channel's thread.
 */
public class NetworkChannel {

	public enum ChannelState {
		NONE, DETECTING, AVAILABLE, FAILED
	}

	public interface Listener {
		void onChannelStateChanged(NetworkChannel channel, ChannelState state, int errorCode,
				String errorDesc);
	}

	final List<Session> pendingSessions = new ArrayList<Session>();
	volatile ChannelState state = ChannelState.NONE;
	volatile int errorCode;
	volatile String errorDesc;
	Session activeSession;
	final Context context;
	final HandlerThread thread;
	private final Handler handler;
	private final String tag;
	private final Listener listener;

	public NetworkChannel(Context context, String tag, Listener listener) {
		this.context = context.getApplicationContext();
		if (Global.context == null) {
			Global.context = this.context;
		}
		this.tag = tag;
		this.listener = listener;
		thread = new HandlerThread("NetworkChannel-" + tag);
		thread.start();
		handler = new Handler(thread.getLooper());
	}

	/**
	 * Opens the channel over the routes. A channel that is open already tells its listener so
	 * again; one that is detecting goes on with that.
	 */
	public void open(final List<Route> routes) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (state == ChannelState.AVAILABLE && activeSession != null && activeSession.isConnected()) {
					switchState(ChannelState.AVAILABLE);
					return;
				}
				if (state == ChannelState.DETECTING) {
					return;
				}
				if (activeSession != null) {
					activeSession.close();
					activeSession = null;
				}
				errorCode = 0;
				errorDesc = null;
				switchState(ChannelState.DETECTING);
				for (Route route : routes) {
					Session session = new Session(context, thread.getLooper(), NetworkChannel.this);
					pendingSessions.add(session);
					session.connect(route);
				}
				if (pendingSessions.isEmpty()) {
					onAllSessionsFailed(false);
				}
			}
		});
	}

	/** Every session failed: the channel is FAILED with the last error recorded. */
	void onAllSessionsFailed(boolean retry) {
		activeSession = null;
		switchState(ChannelState.FAILED);
	}

	void switchState(ChannelState newState) {
		state = newState;
		Logger.debug(getTag(), "state " + newState + (newState == ChannelState.FAILED ? " " + errorCode + " " + errorDesc : ""));
		if (listener != null) {
			listener.onChannelStateChanged(this, newState, errorCode, errorDesc);
		}
	}

	String getTag() {
		return tag;
	}
}
