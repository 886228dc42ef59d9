package com.tencent.upload.network.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.upload.Const;
import com.tencent.upload.common.NetworkMonitor;
import com.tencent.upload.network.route.Route;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Stand-in for the cloud upload library's session: a connection to one route. connect() works on
 * a thread of its own and posts its end to the channel's looper: RouteOpenTask when connected,
 * NetworkErrorTask when not.
 */
class Session {

	static final int CONNECT_TIMEOUT_MS = 5000;

	protected final Context context;
	protected final Handler handler;
	protected final NetworkChannel channel;
	private volatile Route route;
	private volatile Socket socket;

	Session(Context context, Looper looper, NetworkChannel channel) {
		this.context = context;
		this.handler = new Handler(looper);
		this.channel = channel;
	}

	/** Starts connecting; true while the connect is under way (always, here). */
	boolean connect(final Route route) {
		this.route = route;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Socket s = new Socket();
				try {
					s.connect(new InetSocketAddress(route.host, route.port), CONNECT_TIMEOUT_MS);
					socket = s;
					handler.post(new RouteOpenTask(channel, Session.this));
				} catch (IOException e) {
					try {
						s.close();
					} catch (IOException ignored) {
						// nothing was open
					}
					NetworkMonitor.refresh(context);
					handler.post(new NetworkErrorTask(channel, Session.this,
							Const.RetCode.CONNECT_FAILED.getCode(),
							Const.RetCode.CONNECT_FAILED.getDesc() + " " + route + ": " + e.getMessage(),
							NetworkMonitor.isAvailable()));
				}
			}
		}, "Session-" + route).start();
		return true;
	}

	boolean isConnected() {
		Socket s = socket;
		return s != null && s.isConnected() && !s.isClosed();
	}

	Route getRoute() {
		return route;
	}

	String getRouteInfo() {
		return String.valueOf(route);
	}

	void close() {
		Socket s = socket;
		socket = null;
		if (s != null) {
			try {
				s.close();
			} catch (IOException ignored) {
				// already closed
			}
		}
	}
}
