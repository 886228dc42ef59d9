package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.adapter.UserProfileAdapter;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdUser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The profile of a player's page (space/userinfo): the player, the photos, the follow button and
 * the page's rows (the player's card, then the follows, fans, achievements and topics lines). For the account settings:
 * the account, its security question and the bound phone.
 */
final class UserInfoCallback extends OnSimpleJsonRequestListener {
	/**
	 * Exactly one of these is set, by whichever constructor was used. The other stays null, and
	 * that null decides which page a reply fills.
	 */
	private GsdOthersCenterListViewFragment others;
	private GsdActSettingFragment setting;

	UserInfoCallback(GsdOthersCenterListViewFragment fragment, Context context) {
		super(context);
		this.others = fragment;
	}

	UserInfoCallback(GsdActSettingFragment fragment, Context context) {
		super(context);
		this.setting = fragment;
	}

	@Override
	public void onFail(int code, String msg) {
		// The settings page has no list, so only its loading is dismissed.
		if (setting != null) {
			setting.dismissLoading();
			return;
		}
		others.listView.finishLoad();
		others.dismissLoading();
	}

	@Override
	public void onSuccess(JSONObject res) throws JSONException {
		JSONObject data = res.getJSONObject("data");
		if (setting != null) {
			setting.user = GsdUser.parse(data);
			setting.securityQuestion = data.optString("security_question");
			GsdActSettingFragment.refreshMobileText(setting);
			setting.dismissLoading();
			return;
		}
		others.user = GsdUser.parse(data);
		GsdOthersCenterListViewFragment.updatePhotos(others);
		// The same relation drives both the follow button and the adapter's rows.
		int relation = data.optInt("relation_to_me");
		GsdOthersCenterListViewFragment.updateAttentionState(others, relation);
		others.adapter.setRelation(relation);
		// The rows are rebuilt on every reply, so a reload never adds a second card. The order is
		// the card, then entries 0 to 3.
		others.items.clear();
		others.items.add(others.user);
		others.items.add(new UserProfileAdapter.Entry(0, data.optInt("attention_num")));
		others.items.add(new UserProfileAdapter.Entry(1, data.optInt("fans_num")));
		// The reply carries no count for entries 2 and 3, so they get -1.
		others.items.add(new UserProfileAdapter.Entry(2, -1));
		others.items.add(new UserProfileAdapter.Entry(3, -1));
		others.adapter.notifyDataSetChanged();
		others.listView.finishLoad();
		others.dismissLoading();
	}
}
