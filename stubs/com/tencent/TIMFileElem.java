package com.tencent;

/** Stands in for the IM SDK's (Tencent TIM) file element: its name and content, fetched on the main thread. */
public class TIMFileElem extends TIMElem {

	private String mFileName = "";
	private byte[] mData = new byte[0];

	public void setFileName(String fileName) {
		mFileName = fileName;
	}

	public String getFileName() {
		return mFileName;
	}

	public void setData(byte[] data) {
		mData = data;
	}

	/** Fetches the file's content. */
	public void getFile(final TIMValueCallBack<byte[]> callback) {
		final byte[] data = mData;
		TIMManager.getInstance().post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess(data);
			}
		});
	}

	@Override
	public TIMElemType getType() {
		return TIMElemType.File;
	}
}
