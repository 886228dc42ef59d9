package com.tencent.upload.task.impl;

import com.tencent.upload.Const;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.UploadTask;
import com.tencent.upload.task.VideoAttr;

import java.util.Map;

/**
 * Stand-in for the cloud upload library's video upload task: a file upload with the video's title
 * and review flag.
 */
public class VideoUploadTask extends UploadTask {

	private final VideoAttr attr;

	public VideoUploadTask(String appId, String srcPath, String destPath, String attribute,
			VideoAttr attr, IUploadTaskListener listener) {
		super(appId, srcPath, destPath, attribute, listener);
		this.attr = attr;
	}

	@Override
	public Const.FileType getFileType() {
		return Const.FileType.Video;
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> p = super.getParams();
		if (attr != null) {
			p.put("title", attr.title);
			p.put("is_check", attr.isCheck ? "1" : "0");
		}
		return p;
	}
}
