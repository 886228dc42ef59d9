package com.uu.gsd.sdk.util;

/**
 * Where the community server is. The root comes from the system property "gsd.server.url"; without
 * it, this machine on the port in "gsd.server.port" (default 18089). The local server binds to the
 * same root, and it dispatches on m and a, so the three URLs differ only in their paths.
 */
public final class ApiUrls {

	public static final int DEFAULT_PORT = 18089;

	/**
	 * Computed once when the class loads; properties set later have no effect.
	 */
	public static final String SERVER_URL = serverUrl();

	/** forum, forumcp, space, spacecp, activity and official calls */
	public static final String BASE_URL = SERVER_URL + "/bbs";
	/** customerservice, card, mall and order calls */
	public static final String API_URL = SERVER_URL + "/api";
	/** forum/threadIdMap */
	public static final String SECONDARY_URL = SERVER_URL + "/ext";

	private static String serverUrl() {
		String url = System.getProperty("gsd.server.url");
		if (url == null || url.length() == 0) {
			url = "http://127.0.0.1:" + Integer.getInteger("gsd.server.port", DEFAULT_PORT);
		}
		return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
	}
}
