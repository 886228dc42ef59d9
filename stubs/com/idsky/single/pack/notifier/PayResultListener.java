package com.idsky.single.pack.notifier;

import com.idsky.single.pack.entity.PayResult;

/**
 * Stand-in for the billing SDK's PayResultListener: hears how a pay ended.
 */
public interface PayResultListener {

	void onPayNotify(PayResult payResult);
}
