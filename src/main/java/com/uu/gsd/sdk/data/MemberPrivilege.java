package com.uu.gsd.sdk.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One privilege of the member card: its name, icon, and whether the member's level has it. */
public class MemberPrivilege {

	public String id;
	public String name;
	public String iconUrl;
	public boolean owned;

	public static List parseList(JSONArray array) {
		List list = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			// An entry's keys are read in the server's order of the list.
			MemberPrivilege p = new MemberPrivilege();
			p.id = obj.optString("id");
			p.name = obj.optString("name");
			p.iconUrl = obj.optString("icon");
			// The privilege counts as owned only when owned is 1.
			p.owned = obj.optInt("owned") == 1;
			list.add(p);
		}
		return list;
	}
}
