/*
 * Turns the server's address answers into GsdAddress objects and joins an address's region parts
 * for display. parse(JSONArray) sends each object element through parse(JSONObject), so single and
 * list answers share one key mapping, and elements that are not objects are skipped.
 */
package com.uu.gsd.sdk.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A shipping address of the signed-in user.
 */
public class GsdAddress implements Serializable {

	public String id;
	public String name;
	public String phone;
	public String province;
	public String city;
	public String area;
	public String detail;
	public String postcode;
	/** "1" for the default address, "0" otherwise. */
	public String isDefault = "0";

	/**
	 * Joins the three parts with single spaces and no trimming; a field never set prints as
	 * "null", which parse avoids because optString gives "" for an absent key.
	 */
	public String getRegionText() {
		return province + " " + city + " " + area;
	}

	public static GsdAddress parse(JSONObject obj) {
		GsdAddress address = new GsdAddress();
		address.id = obj.optString("id");
		address.name = obj.optString("name");
		address.phone = obj.optString("phone");
		address.province = obj.optString("province");
		address.city = obj.optString("city");
		address.area = obj.optString("area");
		address.detail = obj.optString("detail");
		address.postcode = obj.optString("postcode");
		address.isDefault = obj.optString("is_default", "0");
		return address;
	}

	/** The addresses of a list answer; an absent list gives an empty one. */
	public static List<GsdAddress> parse(JSONArray array) {
		List<GsdAddress> list = new ArrayList<GsdAddress>();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			if (obj != null) {
				list.add(parse(obj));
			}
		}
		return list;
	}
}
