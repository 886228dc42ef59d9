package com.uu.gsd.sdk.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A product of the points mall: its price in points, the stock, and for a limited product the
 * number put on sale (limitCount) and still left (remainCount).
 */
public class MallProduct {

	public String id;
	public String name;
	public String imageUrl;
	/**
	 * points is a double, so a price with a fraction survives. A missing value gives 0.
	 */
	public double points;
	public int stock;
	public int limitCount;
	public int remainCount;
	public int soldCount;

	public static List parseList(JSONArray array) {
		List list = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			MallProduct p = new MallProduct();
			p.id = obj.optString("id");
			p.name = obj.optString("name");
			p.imageUrl = obj.optString("image_url");
			p.points = obj.optDouble("points", 0);
			p.stock = obj.optInt("stock");
			// The counts read as 0 when they are missing, which is the value for a product that is
			// not limited.
			p.limitCount = obj.optInt("limit_count");
			p.remainCount = obj.optInt("remain_count");
			p.soldCount = obj.optInt("sold_count");
			list.add(p);
		}
		return list;
	}
}
