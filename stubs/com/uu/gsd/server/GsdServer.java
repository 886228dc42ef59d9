package com.uu.gsd.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.uu.gsd.sdk.util.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stands in for the community's HTTP server: an in-process server (the JDK's httpserver) bound to
 * ApiUrls.SERVER_URL. It takes every call as a query, a form or a multipart POST, dispatches on m and
 * a to the handler registered for them, and answers with the envelope {"code":0,"msg":"","data":...}
 * ({"code":N,"msg":"..."} for a failure). Uploaded files are served back under /files/ID.
 * Each area registers its handlers in com.uu.gsd.server.XxxHandlers.install(), listed in start().
 */
public final class GsdServer {

	/** A handler's failures: a wrong or missing param. */
	public static final int ERR_PARAM = 400;
	/** No signed-in session (gsdam unknown). */
	public static final int ERR_SESSION = 401;
	/** Not found: an unknown call, or an object that the store lacks. */
	public static final int ERR_NOT_FOUND = 404;
	/** A handler that threw something other than ApiError. */
	public static final int ERR_SERVER = 500;
	/** The items of a list's page, unless the list says otherwise. */
	static final int PAGE_SIZE = 20;

	/** One call: returns the answer's data (JSONObject, JSONArray, String, Number, Boolean or null). */
	public interface Handler {
		Object handle(Req r) throws ApiError, JSONException;
	}

	/** A failed call: the answer's code and msg. */
	public static final class ApiError extends Exception {
		public final int code;

		public ApiError(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	/** An uploaded file part. */
	public static final class Upload {
		public final String fileName;
		public final String contentType;
		public final byte[] bytes;

		Upload(String fileName, String contentType, byte[] bytes) {
			this.fileName = fileName;
			this.contentType = contentType;
			this.bytes = bytes;
		}
	}

	/** A call's params (query, form and multipart text parts together) and files. */
	public static final class Req {
		public final String m;
		public final String a;
		final Map<String, List<String>> params;
		final Map<String, List<Upload>> files;

		Req(Map<String, List<String>> params, Map<String, List<Upload>> files) {
			this.params = params;
			this.files = files;
			this.m = param("m", "");
			this.a = param("a", "");
		}

		/** The param's first value, or null when it was not sent. */
		public String param(String name) {
			List<String> values = params.get(name);
			return values == null || values.isEmpty() ? null : values.get(0);
		}

		public String param(String name, String def) {
			String v = param(name);
			return v == null ? def : v;
		}

		/** A param that must be there and not empty, else ApiError ERR_PARAM. */
		public String require(String name) throws ApiError {
			String v = param(name);
			if (v == null || v.length() == 0) {
				throw new ApiError(ERR_PARAM, "missing " + name);
			}
			return v;
		}

		public int intParam(String name, int def) {
			try {
				return Integer.parseInt(param(name, ""));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		/** Every value of the param, in the order sent (empty when none). */
		public List<String> params(String name) {
			List<String> values = params.get(name);
			return values == null ? Collections.<String>emptyList() : values;
		}

		/** Every file sent under the part name (empty when none). */
		public List<Upload> files(String name) {
			List<Upload> list = files.get(name);
			return list == null ? Collections.<Upload>emptyList() : list;
		}

		/** The session's uid, or null when gsdam names no session. */
		public String uid() {
			return Store.uidOf(param("gsdam"));
		}

		/** The session's uid, else ApiError ERR_SESSION. */
		public String requireUid() throws ApiError {
			String uid = uid();
			if (uid == null) {
				throw new ApiError(ERR_SESSION, "not signed in");
			}
			return uid;
		}
	}

	private static final Map<String, Handler> HANDLERS = new HashMap<String, Handler>();
	/** Handlers run one at a time, so the store and the areas' state need no locks of their own. */
	static final Object LOCK = new Object();
	private static HttpServer server;
	private static final String RUNNING = "gsd.server.running";

	/**
	 * Starts the server once; later calls do nothing. A test class in another Robolectric sandbox has
	 * its own copy of this class and store: its start() stops the server of the copy that held the
	 * port (found in the system properties, whose HttpServer type all copies share) and binds anew.
	 */
	public static synchronized void start() {
		if (server != null && System.getProperties().get(RUNNING) == server) {
			return;
		}
		Object old = System.getProperties().get(RUNNING);
		if (old instanceof HttpServer) {
			((HttpServer) old).stop(0);
		}
		if (server == null) {
			CoreHandlers.install();
			VideoHandlers.install();
			EnvelopeHandlers.install();
			PersonalHandlers.install();
			ForumHandlers.install();
			ChatHandlers.install();
			ServiceHandlers.install();
			EntryHandlers.install();
			SpaceHandlers.install();
			IndexHandlers.install();
			CardHandlers.install();
			AddressHandlers.install();
		}
		URI root = URI.create(ApiUrls.SERVER_URL);
		try {
			server = HttpServer.create(new InetSocketAddress(root.getHost(), root.getPort()), 0);
		} catch (IOException e) {
			throw new IllegalStateException("cannot bind " + ApiUrls.SERVER_URL, e);
		}
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		System.getProperties().put(RUNNING, server);
	}

	/** Registers the handler of the call m/a; a second handler for the same call is an error. */
	public static void register(String m, String a, Handler handler) {
		synchronized (LOCK) {
			if (HANDLERS.put(m + "/" + a, handler) != null) {
				throw new IllegalStateException("two handlers for " + m + "/" + a);
			}
		}
	}

	private static void serve(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith(Store.FILES_PATH)) {
				serveFile(exchange, path.substring(Store.FILES_PATH.length()));
				return;
			}
			byte[] body = exchange.getRequestBody().readAllBytes();
			Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
			Map<String, List<Upload>> files = new HashMap<String, List<Upload>>();
			parseQuery(exchange.getRequestURI().getRawQuery(), params);
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				Multipart.parse(body, type, params, files);
			} else if (body.length > 0) {
				parseQuery(new String(body, "UTF-8"), params);
			}
			reply(exchange, 200, "application/json; charset=utf-8",
					answer(new Req(params, files)).toString().getBytes("UTF-8"));
		} finally {
			exchange.close();
		}
	}

	static JSONObject answer(Req r) {
		JSONObject out = new JSONObject();
		try {
			try {
				Object data;
				synchronized (LOCK) {
					Handler h = HANDLERS.get(r.m + "/" + r.a);
					if (h == null) {
						throw new ApiError(ERR_NOT_FOUND, "unknown call " + r.m + "/" + r.a);
					}
					data = h.handle(r);
				}
				out.put("code", 0);
				out.put("msg", "");
				if (data != null) {
					out.put("data", data);
				}
			} catch (ApiError e) {
				out.put("code", e.code);
				out.put("msg", e.getMessage());
			} catch (RuntimeException | JSONException e) {
				out.put("code", ERR_SERVER);
				out.put("msg", String.valueOf(e));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return out;
	}

	private static void serveFile(HttpExchange exchange, String id) throws IOException {
		Store.StoredFile f;
		synchronized (LOCK) {
			f = Store.file(id);
		}
		if (f == null) {
			reply(exchange, 404, "text/plain", "no such file".getBytes("UTF-8"));
		} else {
			reply(exchange, 200, f.contentType, f.bytes);
		}
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] bytes)
			throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/** One page (1-based; below 1 is the first) of PAGE_SIZE items: empty past the end. */
	static <T> List<T> page(List<T> all, int page) {
		return page(all, page, PAGE_SIZE);
	}

	/** One page (1-based; below 1 is the first) of size items: empty past the end. */
	static <T> List<T> page(List<T> all, int page, int size) {
		int from = (Math.max(1, page) - 1) * size;
		int to = Math.min(all.size(), from + size);
		return from < 0 || from >= to ? Collections.<T>emptyList() : all.subList(from, to);
	}

	/** A copy of a list kept oldest first, newest first. */
	static <T> List<T> newestFirst(Collection<T> oldestFirst) {
		List<T> list = new ArrayList<T>(oldestFirst);
		Collections.reverse(list);
		return list;
	}

	/** Adds a value (a param's, or a file part) under the name. */
	static <T> void add(Map<String, List<T>> map, String name, T value) {
		map.computeIfAbsent(name, k -> new ArrayList<T>()).add(value);
	}

	private static void parseQuery(String query, Map<String, List<String>> params)
			throws UnsupportedEncodingException {
		if (query == null || query.length() == 0) {
			return;
		}
		for (String pair : query.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			add(params, URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}
}
