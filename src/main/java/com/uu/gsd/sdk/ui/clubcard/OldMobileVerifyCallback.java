package com.uu.gsd.sdk.ui.clubcard;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONObject;

/**
 * The old phone's code was right: the page for the new phone shows.
 */
final class OldMobileVerifyCallback extends OnSimpleJsonRequestListener {
	private GsdChangeMobileFragment fragment;

	OldMobileVerifyCallback(GsdChangeMobileFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	/**
	 * The loading is dismissed before the new-phone page shows; 2 is passed to showNewMobilePage
	 * as it stands.
	 */
	@Override
	public void onSuccess(JSONObject res) {
		fragment.dismissLoading();
		GsdChangeMobileFragment.showNewMobilePage(fragment, 2);
	}

	/**
	 * On failure only the loading goes; nothing here moves away from the old-phone page.
	 */
	@Override
	public void onFail(int code, String msg) {
		fragment.dismissLoading();
	}
}
