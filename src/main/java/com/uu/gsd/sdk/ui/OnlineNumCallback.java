/*
 * Handles the forum online-count reply. It parses the data object into a StatisticsInfo and stores
 * it on the main activity. It then writes the online and today's-post numbers into the info bar's
 * text views and makes the bar visible.
 */
package com.uu.gsd.sdk.ui;

import android.view.View;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.ApiCallback;
import com.uu.gsd.sdk.data.StatisticsInfo;
import com.uu.gsd.sdk.utils.LogUtil;

import org.json.JSONObject;

/**
 * The online number and today's posts (forum/onlinenum) fill the portrait info bar, which shows
 * from then on.
 */
final class OnlineNumCallback implements ApiCallback {

	private GsdSdkMainActivity activity;

	OnlineNumCallback(GsdSdkMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDataFinish(JSONObject result) {
		StatisticsInfo info = StatisticsInfo.parse(result.optJSONObject("data"));
		activity.setStatiscsInfo(info);
		// The statistics are stored before this check, so they are kept even when the info bar
		// layout is null. In that case no view is touched.
		if (activity.mInfoLayout == null) {
			return;
		}
		activity.mOnlineTV.setText(String.format(MR.getStringByName(activity, "gsd_online_num"), info.onlineNum));
		activity.mTodayPostTV.setText(String.format(MR.getStringByName(activity, "gsd_today_post_num"), info.todayPostNum));
		// The visibility is recorded on the activity as well as applied to the view.
		activity.mStatusLayoutVisible = View.VISIBLE;
		activity.mInfoLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onError(int code, String msg) {
		// Failures are only logged, and the bar keeps what it showed before.
		LogUtil.e("OnlineNumCallback", code + " " + msg);
	}
}
