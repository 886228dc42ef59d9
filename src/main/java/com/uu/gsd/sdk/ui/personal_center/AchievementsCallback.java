/*
 * Callback for loading achievements: it fills the four stat texts from data, then replaces both
 * the fragment's items list and the adapter's contents with the parsed list.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdAchievement;

import org.json.JSONException;
import org.json.JSONObject;

/** The achievements (data{game_time, friend_num, open_times, played_game_num, list[]}). */
final class AchievementsCallback extends OnSimpleJsonRequestListener {
	private GsdMyAchieveFragment fragment;

	AchievementsCallback(GsdMyAchieveFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onFail(int code, String msg) {
		fragment.dismissLoading();
	}

	@Override
	public void onSuccess(JSONObject res) throws JSONException {
		fragment.dismissLoading();
		// getJSONObject throws JSONException when data is missing, after loading has already been
		// dismissed; onSuccess declares that exception.
		JSONObject data = res.getJSONObject("data");
		fragment.gameTimeText.setText(data.optString("game_time"));
		fragment.friendNumText.setText(data.optString("friend_num"));
		fragment.openTimesText.setText(data.optString("open_times"));
		fragment.playedGameNumText.setText(data.optString("played_game_num"));
		// Both items and the adapter are cleared before adding, so a repeated load replaces the
		// list rather than appending to it.
		fragment.items.clear();
		fragment.items.addAll(GsdAchievement.parseList(data.optJSONArray("list")));
		fragment.adapter.clear();
		fragment.adapter.addAll(fragment.items);
	}
}
