package com.uu.gsd.sdk.client;

import android.content.Context;

import com.uu.gsd.sdk.data.GsdAddress;
import com.uu.gsd.sdk.util.ApiUrls;

import java.util.HashMap;

/**
 * The signed-in player's shipping addresses (the mall's calls), each carrying "gsdam".
 */
public final class AddressClient {

	private Context appContext = null;
	private static AddressClient instance = null;

	private AddressClient(Context appContext) {
		this.appContext = appContext;
	}

	public static AddressClient getInstance(Context context) {
		// Only the first caller's context is used; the contexts of later calls are ignored.
		if (instance == null) {
			instance = new AddressClient(context.getApplicationContext());
		}
		return instance;
	}

	public final void fetchAddresses(ApiCallback callback) {
		UniversalRequest.request(appContext, ApiUrls.API_URL, UniversalRequest.params("mall", "addresslist"), callback);
	}

	/** Adds the address when its id is empty, otherwise changes the stored one. */
	public final void saveAddress(GsdAddress address, ApiCallback callback) {
		// Every field is sent on each save, not only the changed ones.
		HashMap<String, String> params = UniversalRequest.params("mall", "saveaddress");
		params.put("id", address.id);
		params.put("name", address.name);
		params.put("phone", address.phone);
		params.put("province", address.province);
		params.put("city", address.city);
		params.put("area", address.area);
		params.put("detail", address.detail);
		params.put("postcode", address.postcode);
		params.put("is_default", address.isDefault);
		UniversalRequest.request(appContext, ApiUrls.API_URL, params, callback);
	}

	public final void deleteAddress(String id, ApiCallback callback) {
		HashMap<String, String> params = UniversalRequest.params("mall", "deladdress");
		params.put("id", id);
		UniversalRequest.request(appContext, ApiUrls.API_URL, params, callback);
	}
}
