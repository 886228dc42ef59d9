package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONObject;

/**
 * The check passed: the state is loaded again from the account. A refusal's message is toasted.
 */
final class RealAuthSubmitCallback extends OnSimpleJsonRequestListener {
	private GsdRealAuthFragment fragment;

	RealAuthSubmitCallback(GsdRealAuthFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JSONObject res) {
		// Success does not close the loading itself; the state is loaded again at once.
		fragment.loadState();
	}

	@Override
	public void onFail(int code, String msg) {
		fragment.dismissLoading();
	}
}
