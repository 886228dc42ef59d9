package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;
import android.text.TextUtils;

import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONObject;

/**
 * The address is saved: a new one takes the id that the server gave, one saved as the default
 * becomes the SDK's default, the listener hears of it and the editor closes.
 */
final class AddressSubmitCallback extends OnSimpleJsonRequestListener {
	private AddressAddAndModifyFragment fragment;

	AddressSubmitCallback(AddressAddAndModifyFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject res) {
		fragment.dismissLoading();
		JSONObject data = res.optJSONObject("data");
		// Only a new address, one with no id yet, takes the server's id; an edited one keeps its
		// own. This comes first so that the default and the listener see the id.
		if (data != null && TextUtils.isEmpty(fragment.address.id)) {
			fragment.address.id = data.optString("id");
		}
		// savedLocally decides whether this address becomes the SDK's default.
		if (fragment.savedLocally) {
			SdkConfig.getInstance().setDefaultAddress(fragment.address);
		}
		if (fragment.addressListener != null) {
			fragment.addressListener.onAddressChanged(fragment.address);
		}
		fragment.popFragment();
	}

	@Override
	public void onFail(int code, String msg) {
		fragment.dismissLoading();
	}
}
