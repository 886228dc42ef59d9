package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.ui.GsdWebViewFragment;
import com.uu.gsd.sdk.util.ApiUrls;

/**
 * The forum tab's timed red envelope: a RedEnvelopView over the tab's panel (gsd_red_envelope,
 * in gsd_frg_bbs), the tab's loading indicator, and the rules page over the tab.
 */
final class BbsRedEnvelop {

	static RedEnvelopView create(final GsdBbsFragment f) {
		// Through these hooks the view uses the fragment's layout, its loading indicator and its
		// fragment stack.
		return new RedEnvelopView(f.context) {
			@Override
			View findView(String key) {
				return f.findViewByName(key);
			}

			@Override
			void showLoading() {
				f.showLoading();
			}

			@Override
			void hideLoading() {
				f.hideLoading();
			}

			@Override
			String getRequestUrl() {
				// Red envelope requests go to the SDK's base URL.
				return ApiUrls.BASE_URL;
			}

			@Override
			void showRule(String url) {
				// The rules page opens over the tab, titled from gsd_red_envelope_rules.
				f.showFragment(new GsdWebViewFragment.Builder()
						.setTitle(MR.getStringByName(f.context, "gsd_red_envelope_rules")).setUrl(url).build());
			}
		};
	}
}
