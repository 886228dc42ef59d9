/*
 * Loads the main screen's page for a tapped tab-bar icon. The tapped view's id is compared, on
 * every tap, with the ids looked up by resource name, one branch for each tab.
 */
package com.uu.gsd.sdk.ui;

import android.view.View;

import com.uu.gsd.sdk.MR;

/**
 * A tab of the main screen's tab bar was tapped: its page loads.
 */
final class TabClickListener implements View.OnClickListener {

	private GsdSdkMainActivity activity;

	TabClickListener(GsdSdkMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		int id = v.getId();
		// A view whose id matches none of the five names loads no page.
		if (id == MR.getIdByIdName(activity, "iv_special")) {
			activity.loadPage(GsdSdkMainActivity.TAB_INDEX);
		} else if (id == MR.getIdByIdName(activity, "iv_bbs")) {
			activity.loadPage(GsdSdkMainActivity.TAB_BBS);
		} else if (id == MR.getIdByIdName(activity, "iv_video")) {
			activity.loadPage(GsdSdkMainActivity.TAB_VIDEO);
		} else if (id == MR.getIdByIdName(activity, "iv_custom_service")) {
			activity.loadPage(GsdSdkMainActivity.TAB_CUSTOM_SERVICE);
		} else if (id == MR.getIdByIdName(activity, "iv_personal")) {
			activity.loadPage(GsdSdkMainActivity.TAB_PERSONAL);
		}
	}
}
