package com.uu.gsd.sdk.data;

import org.json.JSONObject;

/** One answer of a topic's poll with its votes. */
public class PollOption {

	public String id;
	public String text;
	public int votes;

	public static PollOption parse(JSONObject obj) {
		PollOption o = new PollOption();
		o.id = obj.optString("id");
		o.text = obj.optString("text");
		// votes reads as 0 when it is missing.
		o.votes = obj.optInt("votes");
		return o;
	}
}
