package com.uu.gsd.sdk.listener;

/**
 * Told by the bind and change phone screens of the phone that is now bound to the account.
 */
public interface GsdBoundMobileListener {

	/**
	 * mobile is the newly bound number, after binding or changing.
	 */
	void onBoundMobile(String mobile);
}
