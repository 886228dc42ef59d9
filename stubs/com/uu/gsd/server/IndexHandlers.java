package com.uu.gsd.server;

import com.uu.gsd.server.GsdServer.ApiError;
import com.uu.gsd.server.GsdServer.Req;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the community server's index calls: the official site's game guides. The store
 * holds the guide categories and the guides, newest first, as the site's editors published them
 * (the stand-in starts with a few). official/strategy answers one page of guides; page 1 also
 * carries the categories. Each guide and each category has an H5 page kept as a stored file
 * (served under /files/): a guide's page shows its text, a category's page lists that category's
 * guides and is written anew whenever a guide joins it.
 */
final class IndexHandlers {

	static final int PAGE_SIZE = 10;
	private static final List<JSONObject> CATEGORIES = new ArrayList<JSONObject>();
	/** Newest first. */
	private static final List<JSONObject> GUIDES = new ArrayList<JSONObject>();
	private static final String[][] SEED = {
			{ "Beginners", "Your first day in the game", "Choosing a class", "Daily tasks worth doing",
					"Where to spend the first gold" },
			{ "Heroes", "Building a balanced team", "Raising a hero's stars", "Which skills to level first",
					"Gear sets and their bonuses" },
			{ "Events", "The weekend boss rush", "Guild war rules", "Collecting festival tokens",
					"Rewards of the season ladder" } };

	static void install() {
		GsdServer.register("official", "strategy", IndexHandlers::strategy);
		try {
			long day = 24L * 3600 * 1000;
			long time = System.currentTimeMillis() - 12 * day;
			for (String[] seed : SEED) {
				String cid = addCategory(seed[0]);
				for (int i = 1; i < seed.length; i++) {
					addGuide(cid, seed[i], seed[i] + ": what the editors found, step by step.", time += day);
				}
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** data{category[], list[]} for page 1, else data[]: the page's guides (empty past the last). */
	static Object strategy(Req r) throws ApiError, JSONException {
		int page = r.intParam("page", 1);
		if (page < 1) {
			throw new ApiError(GsdServer.ERR_PARAM, "bad page " + r.param("page"));
		}
		JSONArray list = new JSONArray(GsdServer.page(GUIDES, page, PAGE_SIZE));
		if (page > 1) {
			return list;
		}
		return new JSONObject().put("category", new JSONArray(CATEGORIES)).put("list", list);
	}

	static String addCategory(String name) throws JSONException {
		JSONObject category = new JSONObject().put("id", String.valueOf(CATEGORIES.size() + 1)).put("name", name);
		CATEGORIES.add(category);
		writeCategoryPage(category);
		return category.getString("id");
	}

	/** Publishes a guide in the category: its page is stored and the category's page lists it. */
	static void addGuide(String cid, String title, String text, long time) throws JSONException {
		JSONObject category = null;
		for (JSONObject c : CATEGORIES) {
			if (c.getString("id").equals(cid)) {
				category = c;
			}
		}
		String date = Store.formatDay(time);
		JSONObject guide = new JSONObject().put("id", String.valueOf(GUIDES.size() + 1)).put("cid", cid)
				.put("title", title).put("time", date);
		guide.put("url", page(title, "<h1>" + html(title) + "</h1><p>" + date + "</p><p>" + html(text) + "</p>"));
		GUIDES.add(0, guide);
		writeCategoryPage(category);
	}

	private static void writeCategoryPage(JSONObject category) throws JSONException {
		String name = category.getString("name");
		StringBuilder body = new StringBuilder("<h1>").append(html(name)).append("</h1><ul>");
		for (JSONObject guide : GUIDES) {
			if (guide.getString("cid").equals(category.getString("id"))) {
				body.append("<li><a href=\"").append(guide.getString("url")).append("\">")
						.append(html(guide.getString("title"))).append("</a></li>");
			}
		}
		category.put("url", page(name, body.append("</ul>").toString()));
	}

	/** Stores an H5 page and returns its address. */
	private static String page(String title, String body) {
		String text = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title)
				+ "</title></head><body>" + body + "</body></html>";
		try {
			return Store.putFile(title + ".html", "text/html; charset=utf-8", text.getBytes("UTF-8")).url;
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String html(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
