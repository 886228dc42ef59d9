package com.uu.gsd.sdk.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A category of the official site's game guides (its name and the address of its H5 page), and
 * the parser of the category list that the guides' first page carries.
 */
public class CategoryParser {

	public String id;
	public String name;
	public String url;

	/** The categories in the server's order; none when the answer holds no list. */
	public static List<CategoryParser> parse(JSONArray array) {
		List<CategoryParser> list = new ArrayList<CategoryParser>();
		if (array == null) {
			return list;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject json = array.optJSONObject(i);
			// An entry that is not an object is skipped, so the list can be shorter than the
			// array.
			if (json == null) {
				continue;
			}
			CategoryParser category = new CategoryParser();
			// A missing key gives an empty string, not null.
			category.id = json.optString("id");
			category.name = json.optString("name");
			category.url = json.optString("url");
			list.add(category);
		}
		return list;
	}
}
