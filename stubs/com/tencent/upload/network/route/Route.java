package com.tencent.upload.network.route;

import java.net.URI;

/**
 * Stand-in for the cloud upload library's route: the host and port that a session connects to.
 */
public final class Route {

	public final String host;
	public final int port;

	public Route(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/** The route to the server of the given URL (port 80 when it names none). */
	public static Route of(String url) {
		URI u = URI.create(url);
		return new Route(u.getHost(), u.getPort() < 0 ? 80 : u.getPort());
	}

	@Override
	public String toString() {
		return host + ":" + port;
	}
}
