package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdUser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to an edited profile field. The value sent is a JSON object of the fields changed
 * (value() builds it); once the server has them they are shown, and kept on the signed-in user.
 */
final class ProfileUpdateCallback extends OnSimpleJsonRequestListener {
	private ModifyProfileFragment fragment;
	private String value;

	ProfileUpdateCallback(ModifyProfileFragment fragment, Context context, String value) {
		super(context);
		this.fragment = fragment;
		this.value = value;
	}

	/** The value for updateProfile: a JSON object of the keys and values given in pairs. */
	static String value(String... keysAndValues) {
		StringBuilder sb = new StringBuilder("{");
		// An odd last key with no value is skipped; e.g. ("sex", "2") gives {"sex":"2"}.
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			sb.append(i == 0 ? "" : ",").append(JSONObject.quote(keysAndValues[i])).append(':')
					.append(JSONObject.quote(keysAndValues[i + 1]));
		}
		return sb.append('}').toString();
	}

	@Override
	public void onFail(int code, String msg) {
		fragment.dismissLoading();
	}

	@Override
	public void onSuccess(JSONObject res) throws JSONException {
		fragment.dismissLoading();
		// The fields come from the sent value; the answer itself is not read.
		JSONObject fields = new JSONObject(value);
		apply(fragment.user, fields);
		// Both the editor's user and the SDK's user get the same fields; either may be null.
		apply(SdkConfig.getInstance().getUser(), fields);
		if (fragment.user != null) {
			ProfileLoadCallback.show(fragment);
		}
	}

	private static void apply(GsdUser user, JSONObject fields) {
		if (user == null) {
			return;
		}
		if (fields.has("nickname")) {
			user.nickname = fields.optString("nickname");
			// nickName mirrors nickname and is kept equal to it.
			user.nickName = user.nickname;
		}
		if (fields.has("sex")) {
			// sex is sent as a string; optInt still reads "2" as 2.
			user.sex = fields.optInt("sex");
		}
		// Absent keys keep the current value.
		user.sign = fields.optString("sign", user.sign);
		user.birthday = fields.optString("birthday", user.birthday);
		user.area = fields.optString("area", user.area);
		if (fields.has("avatar_url")) {
			user.avatarUrl = fields.optString("avatar_url");
			user.headUrl = user.avatarUrl;
			// thumb_url is read only together with avatar_url; alone it is ignored.
			user.thumbUrl = fields.optString("thumb_url");
		}
	}
}
