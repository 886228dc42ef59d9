package com.tencent;

/**
 * Stands in for the IM SDK's value callback: the result of an IM call, given on the main thread.
 */
public interface TIMValueCallBack<T> {

	void onError(int code, String desc);

	void onSuccess(T result);
}
