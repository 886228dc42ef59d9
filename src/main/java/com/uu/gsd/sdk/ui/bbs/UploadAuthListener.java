/*
 * One step of sending a video topic. When the server returns the cloud upload's signature, app id,
 * path and optional extras, they are stored on the composer, the uploader is set up with the app
 * id, and the picked video starts uploading. On failure the progress dialog closes and sending is
 * allowed again.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.client.TencentUploader;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/** The cloud upload's signature: the picked video is then uploaded with it. */
final class UploadAuthListener extends OnSimpleJsonRequestListener {
	private GsdTopicAddFragment fragment;

	UploadAuthListener(GsdTopicAddFragment f, Context context) {
		super(context);
		this.fragment = f;
	}

	@Override
	public final void onSuccess(JSONObject res) throws JSONException {
		JSONObject data = res.getJSONObject("data");
		// sign, appid and path are required: getString throws JSONException when any of them is
		// absent. busi_msg and info_id use optString, so a missing one becomes an empty string.
		fragment.uploadAuth = data.getString("sign");
		fragment.uploadAppId = data.getString("appid");
		fragment.uploadBusiMsg = data.optString("busi_msg");
		fragment.remotePath = data.getString("path");
		fragment.infoId = data.optString("info_id");
		// The uploader is given the app id before uploadVideo starts the transfer.
		TencentUploader.getInstance(mContext).init(fragment.uploadAppId);
		GsdTopicAddFragment.uploadVideo(fragment, new File(fragment.videoPath));
	}

	@Override
	public final void onFail(int code, String msg) {
		// The progress dialog may not exist, so it is checked for null before it is dismissed.
		if (fragment.progressDialog != null) {
			fragment.progressDialog.dismiss();
		}
		GsdTopicAddFragment.unlockSend(fragment, true);
	}
}
