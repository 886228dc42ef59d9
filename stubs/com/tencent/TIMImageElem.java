package com.tencent;

/**
 * Stands in for the IM SDK's (Tencent TIM) image element: the picture's file on this device and
 * its level (0 the original, 1 compressed).
 */
public class TIMImageElem extends TIMElem {

	private int mLevel = 1;
	private String mPath = "";

	public void setLevel(int level) {
		mLevel = level;
	}

	public int getLevel() {
		return mLevel;
	}

	public void setPath(String path) {
		mPath = path;
	}

	public String getPath() {
		return mPath;
	}

	@Override
	public TIMElemType getType() {
		return TIMElemType.Image;
	}
}
