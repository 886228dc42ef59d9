package com.idsky.single.pack.notifier;

/**
 * Stand-in for the billing SDK's ReportListener: hears whether a role report was taken.
 */
public interface ReportListener {

	void onSuccess(String msg);

	void onError(int code, String errorMsg);
}
