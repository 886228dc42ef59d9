/*
 * Answers the address delete request for the add and modify editor. On success it clears the SDK's
 * default address if that was the one deleted, tells addressListener and pops the editor. On
 * failure it only hides loading, so the editor stays open.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;
import android.text.TextUtils;

import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdAddress;

import org.json.JSONObject;

/**
 * The address is deleted: it is no longer the default, the listener hears of it and the editor
 * closes.
 */
final class DeleteAddressCallback extends OnSimpleJsonRequestListener {
	private AddressAddAndModifyFragment fragment;

	DeleteAddressCallback(AddressAddAndModifyFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject res) {
		fragment.dismissLoading();
		GsdAddress defaultAddress = SdkConfig.getInstance().getDefaultAddress();
		// TextUtils.equals treats two null ids as equal. The default is cleared only when it is
		// this address.
		if (defaultAddress != null && TextUtils.equals(defaultAddress.id, fragment.address.id)) {
			SdkConfig.getInstance().setDefaultAddress(null);
		}
		if (fragment.addressListener != null) {
			// The listener is given the deleted address, so it can drop that entry.
			fragment.addressListener.onAddressChanged(fragment.address);
		}
		fragment.popFragment();
	}

	@Override
	public void onFail(int code, String msg) {
		fragment.dismissLoading();
	}
}
