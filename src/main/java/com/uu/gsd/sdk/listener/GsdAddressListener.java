package com.uu.gsd.sdk.listener;

import com.uu.gsd.sdk.data.GsdAddress;

/**
 * Told when an address was saved or deleted, or picked from the address list.
 */
public interface GsdAddressListener {

	/**
	 * Save, delete and pick all arrive here, with the address concerned.
	 */
	void onAddressChanged(GsdAddress address);
}
