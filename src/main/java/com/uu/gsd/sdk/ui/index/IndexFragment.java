package com.uu.gsd.sdk.ui.index;

import com.uu.gsd.sdk.BaseTabFragment;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.client.ApiCallback;
import com.uu.gsd.sdk.client.ApiClient;

/**
 * The main screen's first tab, the official home page ("特色"). Its content is the index issue's.
 */
public class IndexFragment extends BaseTabFragment {

	@Override
	protected String getLayoutName() {
		return "gsd_frg_index";
	}

	/** Signs the user in to the day's rewards once the main screen signed in. */
	public void autoLogin() {
	}

	/**
	 * Asks for the online number and today's posts (forum/onlinenum). The main screen asks before
	 * this page is attached, so the platform's context is used.
	 */
	public void loadOnlineNum(ApiCallback callback) {
		ApiClient.getInstance(GsdSdkPlatform.getInstance().getApplicationContext())
				.getOnlineNum(this, callback);
	}
}
