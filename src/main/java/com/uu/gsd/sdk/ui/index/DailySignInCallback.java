package com.uu.gsd.sdk.ui.index;

import com.uu.gsd.sdk.client.ApiCallback;
import com.uu.gsd.sdk.data.Reward;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;
import com.uu.gsd.sdk.utils.LogUtil;

import org.json.JSONObject;

/**
 * The day's sign-in (space/sign): the main screen's toast shows its rewards, data{growth, point},
 * or that it failed. An answer that the player has already signed in today shows nothing.
 */
final class DailySignInCallback implements ApiCallback {

	private IndexFragment fragment;

	DailySignInCallback(IndexFragment fragment) {
		this.fragment = fragment;
	}

	/** The reward under the name, or null when the answer gives none. */
	private static Reward reward(JSONObject data, String name) {
		// has is checked first because optInt gives 0 for a missing name, which would read as a
		// reward of 0.
		if (!data.has(name)) {
			return null;
		}
		Reward reward = new Reward();
		reward.count = data.optInt(name);
		return reward;
	}

	@Override
	public final void onDataFinish(JSONObject result) {
		JSONObject data = result.optJSONObject("data");
		// A missing already_signed reads as 0, so the rewards are shown.
		if (data.optInt("already_signed") != 1) {
			((GsdSdkMainActivity) fragment.getActivity()).getRewardsToast(true, reward(data, "growth"),
					reward(data, "point"));
		}
	}

	@Override
	public final void onError(int code, String msg) {
		// Failure still shows the toast, with no rewards, so the player learns the sign-in failed.
		LogUtil.e("DailySignInCallback", code + " " + msg);
		((GsdSdkMainActivity) fragment.getActivity()).getRewardsToast(false, null, null);
	}
}
