/*
 * Callback for claiming one achievement: both outcomes dismiss the claim dialog and the loading
 * state, and only success changes the achievement in place and shows the points gained.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.app.Dialog;
import android.content.Context;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdAchievement;
import com.uu.gsd.sdk.utils.ToastUtil;

import org.json.JSONObject;

/** A claimed achievement shows as claimed (the plain icon), and its points are told. */
final class AchievementUpdateCallback extends OnSimpleJsonRequestListener {
	private GsdMyAchieveFragment fragment;
	private Dialog dialog;
	private GsdAchievement achievement;

	AchievementUpdateCallback(GsdMyAchieveFragment fragment, Context context, Dialog dialog,
			GsdAchievement achievement) {
		super(context);
		this.fragment = fragment;
		this.dialog = dialog;
		this.achievement = achievement;
	}

	@Override
	public void onFail(int code, String msg) {
		dialog.dismiss();
		fragment.dismissLoading();
	}

	@Override
	public void onSuccess(JSONObject res) {
		dialog.dismiss();
		fragment.dismissLoading();
		// Status 2 and showType 1 are set on the same object the adapter holds (it came from
		// adapter.getItem), so notifying the adapter redraws that row without a reload.
		achievement.status = 2;
		achievement.showType = 1;
		fragment.adapter.notifyDataSetChanged();
		ToastUtil.ToastShort(fragment.context, String.format(
				MR.getStringByName(fragment.context, "gsd_points_gained"), achievement.points));
	}
}
