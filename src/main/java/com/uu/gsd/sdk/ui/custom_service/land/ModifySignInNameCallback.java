/*
 * Response handler for the sign-in name change on the unbind-phone page. Both outcomes end the
 * loading state, but only success shows a toast, notifies and leaves the page.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.Context;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.utils.ToastUtil;

import org.json.JSONObject;

/**
 * The sign-in name is changed: the opener is told to reload, and the page closes.
 */
final class ModifySignInNameCallback extends OnSimpleJsonRequestListener {

	private GsdLandUnbindMobileFragment fragment;

	ModifySignInNameCallback(GsdLandUnbindMobileFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject res) {
		fragment.hideLoading();
		ToastUtil.ToastShort(mContext, MR.getStringByName(mContext, "gsd_update_success"));
		// refreshListener is optional; when set, it is told before goBack so the opening page can
		// reload.
		if (fragment.refreshListener != null) {
			fragment.refreshListener.onNeedRefresh();
		}
		fragment.goBack();
	}

	@Override
	public void onFail(int code, String msg) {
		// goBack is not called on failure, so the page stays open for another try.
		fragment.hideLoading();
	}
}
