package com.uu.gsd.sdk.ui.index;

import com.uu.gsd.sdk.BaseTabFragment;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.client.ApiCallback;
import com.uu.gsd.sdk.client.ApiClient;
import com.uu.gsd.sdk.client.ForumApi;
import com.uu.gsd.sdk.ui.official.GsdStrategyFragment;

/**
 * The main screen's first tab, the official home page ("特色"): the official site's game guides,
 * page by page, whose guides and categories open their H5 pages.
 */
public class IndexFragment extends BaseTabFragment {

	GsdStrategyFragment mStrategyFragment;

	@Override
	protected String getLayoutName() {
		return "gsd_frg_index";
	}

	/** Shows the guides in the page; after a recreation the guides' page is found again by its tag. */
	@Override
	protected void initView() {
		mStrategyFragment = (GsdStrategyFragment) getChildFragmentManager()
				.findFragmentByTag(GsdStrategyFragment.class.getSimpleName());
		// A new one is made only on first creation. After a recreation the child manager holds the
		// old one, and reusing it avoids two copies.
		if (mStrategyFragment == null) {
			mStrategyFragment = new GsdStrategyFragment();
		}
		switchFragment(null, mStrategyFragment, "gsd_index_content");
	}

	/**
	 * The main screen calls this once it has signed in: the player signs in for the day, and the
	 * main screen's toast shows the rewards.
	 */
	public void dailySignIn() {
		// Like loadOnlineNum, the request uses the platform's application context, not this
		// page's.
		ForumApi.getInstance(GsdSdkPlatform.getInstance().getApplicationContext())
				.dailySignIn(this, new DailySignInCallback(this));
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
