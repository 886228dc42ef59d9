package com.tencent.upload.task;

import com.tencent.upload.Const;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the cloud upload library's task: a local file to upload to a remote path, with the
 * signature and business message that the community server gave out.
 */
public abstract class UploadTask {

	private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

	private final int taskId = NEXT_ID.getAndIncrement();
	private final String appId;
	private final String srcPath;
	private final String destPath;
	private final String attribute;
	private final IUploadTaskListener listener;
	private String auth;
	private String busiMsg;
	private volatile boolean cancelled;

	protected UploadTask(String appId, String srcPath, String destPath, String attribute,
			IUploadTaskListener listener) {
		this.appId = appId;
		this.srcPath = srcPath;
		this.destPath = destPath;
		this.attribute = attribute;
		this.listener = listener;
	}

	public abstract Const.FileType getFileType();

	public int getTaskId() {
		return taskId;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public void setBusiMsg(String busiMsg) {
		this.busiMsg = busiMsg;
	}

	/** Stops the task: it is not sent if still waiting, and its listener hears nothing more. */
	public boolean cancel() {
		cancelled = true;
		return true;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public String getSrcPath() {
		return srcPath;
	}

	public IUploadTaskListener getListener() {
		return listener;
	}

	/** The text fields that go with the file. */
	public Map<String, String> getParams() {
		Map<String, String> p = new LinkedHashMap<String, String>();
		p.put("appid", appId);
		p.put("path", destPath);
		p.put("sign", auth);
		p.put("busi_msg", busiMsg);
		p.put("biz_attr", attribute);
		p.put("type", getFileType().name().toLowerCase());
		return p;
	}
}
