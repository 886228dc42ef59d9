/*
 * Passes the JSON text of the uploaded screenshots' URL array to submitWithPictures, with false as
 * the second argument. An empty or missing array goes through onError, so every failure follows
 * the same path.
 */
package com.uu.gsd.sdk.ui.custom_service;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.ApiCallback;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The screenshots' upload: their URLs (a non-empty data array) go on with the question; anything
 * else ends the submit.
 */
final class GameUploadCallback implements ApiCallback {

	private GsdGameQuestionFragment fragment;

	GameUploadCallback(GsdGameQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDataFinish(JSONObject result) {
		JSONArray images = result == null ? null : result.optJSONArray("data");
		if (images != null && images.length() > 0) {
			fragment.submitWithPictures(images.toString(), false);
		} else {
			// Code 0 marks this local failure; onError does not use the code and only logs the
			// message.
			onError(0, "no image uploaded");
		}
	}

	@Override
	public void onError(int code, String msg) {
		LogUtil.e(fragment.TAG, msg);
		fragment.hideLoading();
		ToastUtil.ToastShort(fragment.mContext, MR.getStringByName(fragment.mContext, "gsd_submit_failed"));
		// Clearing the flag lets the submit button start a new attempt.
		fragment.submitting = false;
	}
}
