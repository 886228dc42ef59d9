/*
 * Only an UploadManager made for FileType.File accepts these tasks.
 */
package com.tencent.upload.task.impl;

import com.tencent.upload.Const;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.UploadTask;

/**
 * Stand-in for the cloud upload library's file upload task.
 */
public class FileUploadTask extends UploadTask {

	public FileUploadTask(String appId, String srcPath, String destPath, String attribute,
			IUploadTaskListener listener) {
		super(appId, srcPath, destPath, attribute, listener);
	}

	@Override
	public Const.FileType getFileType() {
		return Const.FileType.File;
	}
}
