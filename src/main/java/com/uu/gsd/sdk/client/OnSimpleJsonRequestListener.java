package com.uu.gsd.sdk.client;

import android.content.Context;
import android.text.TextUtils;

import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An ApiCallback that toasts a failure's message (unless it was made with toastError false) and
 * hands the answer to onSuccess; a JSONException thrown there ends in onFail.
 */
public abstract class OnSimpleJsonRequestListener implements ApiCallback {

	/** The code given to onFail when onSuccess could not read the answer. */
	public static final int CODE_PARSE_ERROR = -3;

	protected Context mContext;
	private boolean mToastError;

	public OnSimpleJsonRequestListener(Context context) {
		this(context, true);
	}

	public OnSimpleJsonRequestListener(Context context, boolean toastError) {
		mContext = context;
		mToastError = toastError;
	}

	public abstract void onFail(int code, String msg);

	public abstract void onSuccess(JSONObject res) throws JSONException;

	@Override
	public void onDataFinish(JSONObject result) {
		try {
			// Only JSONException is caught; any other exception thrown by onSuccess leaves this
			// method.
			onSuccess(result);
		} catch (JSONException e) {
			LogUtil.e("OnSimpleJsonRequestListener", "bad answer: " + e.getMessage());
			// onFail gets -3 and the exception's message, and no toast is shown for this case.
			onFail(CODE_PARSE_ERROR, e.getMessage());
		}
	}

	@Override
	public void onError(int code, String msg) {
		// A null context or an empty message skips the toast, but onFail still runs.
		if (mToastError && mContext != null && !TextUtils.isEmpty(msg)) {
			ToastUtil.ToastShort(mContext, msg);
		}
		onFail(code, msg);
	}
}
