/*
 * Callback for loading addresses: it parses the data array, makes the address marked "1" the SDK's
 * default, and replaces the list's contents before redrawing.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdAddress;

import org.json.JSONObject;

import java.util.List;

/**
 * The user's addresses fill the list; the one marked default becomes the SDK's default.
 */
final class AddressListCallback extends OnSimpleJsonRequestListener {
	private AddressManagerFragment fragment;

	AddressListCallback(AddressManagerFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject res) {
		fragment.dismissLoading();
		List<GsdAddress> list = GsdAddress.parse(res.optJSONArray("data"));
		// Starts null, so a list with no marked address clears the SDK's default.
		GsdAddress defaultAddress = null;
		// The loop does not stop at the first match: when several addresses are marked, the last
		// one wins.
		for (GsdAddress address : list) {
			if ("1".equals(address.isDefault)) {
				defaultAddress = address;
			}
		}
		SdkConfig.getInstance().setDefaultAddress(defaultAddress);
		fragment.addresses.clear();
		fragment.addresses.addAll(list);
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFail(int code, String msg) {
		fragment.dismissLoading();
	}
}
