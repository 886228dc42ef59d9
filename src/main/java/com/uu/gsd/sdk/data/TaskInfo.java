package com.uu.gsd.sdk.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A daily task. status: 1 done and claimed, 2 not done yet (the button, buttonText, leads to it),
 * any other value done and waiting for its points to be claimed.
 */
public class TaskInfo {

	/**
	 * The server's type string must match these values exactly.
	 */
	public static final String TYPE_SIGN = "sign";
	public static final String TYPE_REPLY = "reply";
	public static final String TYPE_BROWSE = "browse";
	public static final String TYPE_POST = "post";

	public String id;
	public String type;
	public int status;
	public String buttonText;
	public String detail;
	public int points;

	public static List parseList(JSONArray array) {
		List list = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			TaskInfo t = new TaskInfo();
			t.id = obj.optString("id");
			t.type = obj.optString("type");
			// A missing status reads 0, which counts as done and unclaimed, not as 2.
			t.status = obj.optInt("status");
			t.buttonText = obj.optString("button_text");
			t.detail = obj.optString("detail");
			t.points = obj.optInt("points");
			list.add(t);
		}
		return list;
	}
}
