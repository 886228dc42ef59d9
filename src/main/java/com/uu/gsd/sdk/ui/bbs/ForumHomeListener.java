/*
 * Fills the forum tab's stats line from the forum/home answer and hands the same data to the red
 * envelope. The envelope asks for its barrage only when handleInfo accepts the data. The base is
 * given false, and onFail is empty.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONObject;

/** The forum's numbers over the list. */
final class ForumHomeListener extends OnSimpleJsonRequestListener {
	private GsdBbsFragment fragment;

	ForumHomeListener(GsdBbsFragment f, Context context) {
		super(context, false);
		this.fragment = f;
	}

	@Override
	public final void onSuccess(JSONObject res) {
		JSONObject data = res.optJSONObject("data");
		// The stats line is skipped when its view is absent. The red envelope is still given the
		// data.
		if (data != null && fragment.mStatsText != null) {
			fragment.mStatsText.setText(String.format(MR.getStringByName(mContext, "gsd_bbs_stats"),
					data.optInt("thread_num"), data.optInt("today_post_num"), data.optInt("online_num")));
		}
		if (data != null && fragment.mRedEnvelop.handleInfo(data)) {
			fragment.mRedEnvelop.requestBarrage(data);
		}
	}

	@Override
	public final void onFail(int code, String msg) {
	}
}
