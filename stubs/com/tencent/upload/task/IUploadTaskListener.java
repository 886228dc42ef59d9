package com.tencent.upload.task;

/**
 * Stand-in for the cloud upload library's task listener. Its calls come on the main thread; none
 * come after the task is cancelled.
 */
public interface IUploadTaskListener {

	void onUploadProgress(long totalSize, long sentSize);

	/** fileId is the stored file's id, url where it is served. */
	void onUploadSucceed(String fileId, String url);

	void onUploadFailed(int errorCode, String errorMsg);
}
