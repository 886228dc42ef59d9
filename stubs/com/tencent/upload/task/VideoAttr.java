package com.tencent.upload.task;

/**
 * Stand-in for the cloud upload library's video attributes, sent with a video upload.
 */
public class VideoAttr {
	public boolean isCheck;
	public String title;
}
