package com.uu.gsd.sdk.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One game guide of the official site (title, date and the address of its H5 page), and the parser
 * of a page of guides.
 */
public class StrategyItemParser {

	public String id;
	public String title;
	public String time;
	public String url;

	/** The page's guides in the server's order; an empty list when the answer holds none. */
	public static List<StrategyItemParser> parse(JSONArray array) {
		// The list is always new and never null, so callers can add to it.
		List<StrategyItemParser> list = new ArrayList<StrategyItemParser>();
		if (array == null) {
			return list;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			// Elements that are not objects are skipped, so list positions need not match array
			// indexes.
			if (json == null) {
				continue;
			}
			StrategyItemParser item = new StrategyItemParser();
			item.id = json.optString("id");
			item.title = json.optString("title");
			item.time = json.optString("time");
			item.url = json.optString("url");
			list.add(item);
		}
		return list;
	}
}
