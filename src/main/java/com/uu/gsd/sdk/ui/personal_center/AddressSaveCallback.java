/*
 * Callback for saving the default address: on success it recomputes each row's default mark
 * against SdkConfig's default and redraws; failure only dismisses loading.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;
import android.text.TextUtils;

import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdAddress;

import org.json.JSONObject;

/**
 * The new default is saved: only the SDK's default address keeps the default mark in the list.
 */
final class AddressSaveCallback extends OnSimpleJsonRequestListener {
	private AddressManagerFragment fragment;

	AddressSaveCallback(AddressManagerFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject res) {
		fragment.dismissLoading();
		GsdAddress defaultAddress = SdkConfig.getInstance().getDefaultAddress();
		for (Object item : fragment.addresses) {
			GsdAddress address = (GsdAddress) item;
			// Rows are compared by id, not by object: with a default id of 7, the row with id 7
			// gets "1" and every other row "0"; a null default leaves every row at "0".
			address.isDefault = defaultAddress != null && TextUtils.equals(address.id, defaultAddress.id) ? "1" : "0";
		}
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFail(int code, String msg) {
		fragment.dismissLoading();
	}
}
