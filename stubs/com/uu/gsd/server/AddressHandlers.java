package com.uu.gsd.server;

import com.uu.gsd.server.GsdServer.ApiError;
import com.uu.gsd.server.GsdServer.Req;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the community server's stand-in: the mall's shipping-address calls. Each user's addresses
 * are listed, added, changed, deleted, and one of them may be the default.
 */
final class AddressHandlers {

	private static final String[] FIELDS = {"name", "phone", "province", "city", "area", "detail", "postcode"};
	private static final Map<String, List<JSONObject>> ADDRESSES = new HashMap<String, List<JSONObject>>();
	private static int nextId = 1;

	static void install() {
		GsdServer.register("mall", "addresslist", AddressHandlers::list);
		GsdServer.register("mall", "saveaddress", AddressHandlers::save);
		GsdServer.register("mall", "deladdress", AddressHandlers::delete);
	}

	private static List<JSONObject> of(String uid) {
		return ADDRESSES.computeIfAbsent(uid, k -> new ArrayList<JSONObject>());
	}

	private static JSONObject find(List<JSONObject> list, String id) throws ApiError {
		for (JSONObject a : list) {
			if (a.optString("id").equals(id)) {
				return a;
			}
		}
		throw new ApiError(GsdServer.ERR_NOT_FOUND, "no address " + id);
	}

	/** data[]: the user's addresses in the order they were added. */
	static Object list(Req r) throws ApiError {
		return new JSONArray(of(r.requireUid()));
	}

	/**
	 * Adds the address (empty id) or changes the user's address of that id: data{id}. Everything but
	 * the postcode is required. is_default=1 makes it the only default; otherwise a new address is
	 * not the default and a changed one keeps its state.
	 */
	static Object save(Req r) throws ApiError, JSONException {
		List<JSONObject> list = of(r.requireUid());
		String id = r.param("id", "");
		JSONObject address;
		if (id.isEmpty()) {
			address = new JSONObject().put("id", String.valueOf(nextId++));
		} else {
			address = find(list, id);
		}
		JSONObject values = new JSONObject();
		for (String f : FIELDS) {
			values.put(f, f.equals("postcode") ? r.param(f, "") : r.require(f));
		}
		for (String f : FIELDS) {
			address.put(f, values.getString(f));
		}
		boolean isDefault = "1".equals(r.param("is_default"));
		if (isDefault) {
			for (JSONObject a : list) {
				a.put("is_default", "0");
			}
		}
		if (isDefault || id.isEmpty()) {
			address.put("is_default", isDefault ? "1" : "0");
		}
		if (id.isEmpty()) {
			list.add(address);
		}
		return new JSONObject().put("id", address.getString("id"));
	}

	static Object delete(Req r) throws ApiError {
		List<JSONObject> list = of(r.requireUid());
		list.remove(find(list, r.require("id")));
		return null;
	}
}
