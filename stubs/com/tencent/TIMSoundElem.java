package com.tencent;

/** Stands in for the IM SDK's (Tencent TIM) voice element: the recording and its length in seconds. */
public class TIMSoundElem extends TIMElem {

	private byte[] mData = new byte[0];
	private long mDuration;

	public void setData(byte[] data) {
		mData = data;
	}

	public byte[] getData() {
		return mData;
	}

	public void setDuration(long seconds) {
		mDuration = seconds;
	}

	public long getDuration() {
		return mDuration;
	}

	@Override
	public TIMElemType getType() {
		return TIMElemType.Sound;
	}
}
