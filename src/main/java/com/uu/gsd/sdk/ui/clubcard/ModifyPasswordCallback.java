package com.uu.gsd.sdk.ui.clubcard;

import android.content.Context;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.utils.ToastUtil;

import org.json.JSONObject;

/**
 * The password was changed: toast and leave. A failure's message (e.g. a wrong old password) is
 * toasted and the screen stays.
 */
final class ModifyPasswordCallback extends OnSimpleJsonRequestListener {
	private GsdModifyPassFragment fragment;

	ModifyPasswordCallback(GsdModifyPassFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject res) {
		fragment.dismissLoading();
		// The toast comes before popping, while the fragment's context is still used.
		ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, "gsd_update_success"));
		fragment.popFragment();
	}

	@Override
	public void onFail(int code, String msg) {
		// Only the loading ends here, and the screen stays for another try.
		fragment.dismissLoading();
	}
}
