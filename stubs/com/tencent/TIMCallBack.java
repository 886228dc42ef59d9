package com.tencent;

/**
 * Stands in for the IM SDK's (Tencent TIM) callback of a call without a value (login, logout).
 */
public interface TIMCallBack {

	void onError(int code, String desc);

	void onSuccess();
}
