package com.uu.gsd.sdk.data;

import org.json.JSONObject;

/**
 * A hot question of the customer-service page: its number in the list, title and an optional
 * "#rrggbb" colour.
 */
public class QuestionItem {

	public String id;
	public int index;
	public String title;
	public String color;

	/**
	 * index comes from the caller, not the JSON; a missing key gives an empty string.
	 */
	public static QuestionItem parse(JSONObject obj, int index) {
		QuestionItem item = new QuestionItem();
		item.id = obj.optString("id");
		item.index = index;
		item.title = obj.optString("title");
		item.color = obj.optString("color");
		return item;
	}
}
