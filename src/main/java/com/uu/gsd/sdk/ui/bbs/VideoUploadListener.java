package com.uu.gsd.sdk.ui.bbs;

import com.tencent.upload.task.IUploadTaskListener;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

/**
 * The video upload's progress and end: with the id that came back the topic is sent; a failure
 * lets the user send again.
 */
final class VideoUploadListener implements IUploadTaskListener {
	private GsdTopicAddFragment fragment;

	VideoUploadListener(GsdTopicAddFragment f) {
		this.fragment = f;
	}

	@Override
	public final void onUploadProgress(long totalSize, long sentSize) {
		LogUtil.d("GsdTopicAddView", "upload " + sentSize + "/" + totalSize);
	}

	@Override
	public final void onUploadSucceed(String fileId, String url) {
		// The finished task is dropped in both outcomes. The dialog is closed through a message,
		// so the closing runs on dismissHandler's looper.
		fragment.uploadTask = null;
		// videoId must be set before submitTopic, which sends the topic with this id.
		fragment.videoId = fileId;
		fragment.dismissHandler.sendEmptyMessage(0);
		fragment.submitTopic();
	}

	@Override
	public final void onUploadFailed(int errorCode, String errorMsg) {
		fragment.uploadTask = null;
		fragment.dismissHandler.sendEmptyMessage(0);
		ToastUtil.ToastShort(fragment.appContext, errorMsg);
		GsdTopicAddFragment.unlockSend(fragment, true);
	}
}
