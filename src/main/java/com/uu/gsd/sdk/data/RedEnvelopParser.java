package com.uu.gsd.sdk.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A red packet that the user grabbed: the grab's answer, a row of "my red packets" and a packet's
 * detail ({id, rca_id, name, type, money, create_date, opened}). parse fills this packet.
 */
public class RedEnvelopParser {
	public String id;
	public String rcaId;
	public String name;
	/** 3 is a yellow packet, anything else a red one. */
	public int type;
	public String money;
	public String createDate;
	public boolean opened;

	/**
	 * Fills and returns this object; a null obj leaves the fields as they were.
	 */
	public RedEnvelopParser parse(JSONObject obj) {
		if (obj != null) {
			id = obj.optString("id");
			rcaId = obj.optString("rca_id");
			name = obj.optString("name");
			type = obj.optInt("type");
			money = obj.optString("money");
			createDate = obj.optString("create_date");
			// Only exactly 1 counts as opened; a missing key reads 0.
			opened = obj.optInt("opened") == 1;
		}
		return this;
	}

	/**
	 * A null array gives an empty list; each element gets a new object.
	 */
	public List parseList(JSONArray array) {
		List list = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(new RedEnvelopParser().parse(array.optJSONObject(i)));
		}
		return list;
	}
}
