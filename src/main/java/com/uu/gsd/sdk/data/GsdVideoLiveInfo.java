/*
 * Reads live broadcasts from the server's JSON, one GsdVideoLiveInfo per array element, in array
 * order.
 */
package com.uu.gsd.sdk.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** A live broadcast: its anchor, title, cover, the number watching and the page that plays it. */
public class GsdVideoLiveInfo {

	public String name;
	public String title;
	public String subject;
	public String coverUrl;
	public String viewerCount;
	public String onlineCount;
	public String liveUrl;

	public static GsdVideoLiveInfo parse(JSONObject obj) {
		GsdVideoLiveInfo v = new GsdVideoLiveInfo();
		v.name = obj.optString("name");
		v.title = obj.optString("title");
		// subject and onlineCount copy title and viewerCount, so screens that read either name get
		// the same text; the viewer count stays a string as sent.
		v.subject = v.title;
		v.coverUrl = obj.optString("cover_url");
		v.viewerCount = obj.optString("viewer_count");
		v.onlineCount = v.viewerCount;
		v.liveUrl = obj.optString("url");
		return v;
	}

	public static ArrayList parseList(JSONArray array) {
		ArrayList list = new ArrayList();
		// A null array gives an empty list.
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(parse(array.optJSONObject(i)));
		}
		return list;
	}
}
