package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;
import android.view.View;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdPlayerPhoto;
import com.uu.gsd.sdk.data.GsdUser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One's own profile in the editor: its fields, and the album (the photos, or with none the avatar
 * alone) with the most photos it may hold (data.max_photos).
 */
final class ProfileLoadCallback extends OnSimpleJsonRequestListener {
	private ModifyProfileFragment fragment;

	ProfileLoadCallback(ModifyProfileFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onFail(int code, String msg) {
		fragment.dismissLoading();
	}

	@Override
	public void onSuccess(JSONObject res) throws JSONException {
		JSONObject data = res.getJSONObject("data");
		fragment.user = GsdUser.parse(data);
		// max_photos reads as 0 when absent.
		fragment.maxPhotos = data.optInt("max_photos");
		// The fields show first; the album is then rebuilt from nothing.
		show(fragment);
		fragment.photos.clear();
		// An empty album shows the avatar as its only entry; the first upload replaces it.
		if (fragment.user.getPhotos().isEmpty()) {
			GsdPlayerPhoto avatar = new GsdPlayerPhoto();
			avatar.setImageUrl(fragment.user.avatarUrl);
			avatar.setThumbUrl(fragment.user.thumbUrl);
			fragment.photos.add(avatar);
		} else {
			fragment.photos.addAll(fragment.user.getPhotos());
		}
		fragment.refreshPhotos();
		// The loading closes only after the album is redrawn.
		fragment.dismissLoading();
	}

	/** The user's fields in the editor's lines. */
	static void show(ModifyProfileFragment f) {
		f.nickNameView.setText(f.user.nickname);
		f.sexView.setText(MR.getStringByName(f.context, sexName(f.user.sex)));
		// Any sex but 2 gets the male icon; sex 0 hides the icon below.
		f.sexImage.setImageResource(MR.getIdByDrawableName(f.context, f.user.sex == 2 ? "gsd_icon_female"
				: "gsd_icon_male"));
		f.sexImage.setVisibility(f.user.sex == 0 ? View.GONE : View.VISIBLE);
		f.signView.setText(f.user.sign);
		f.birthdayView.setText(f.user.birthday);
		f.areaView.setText(f.user.area);
		f.accountView.setText(f.user.account);
	}

	/** The string's name for a sex: 1 male, 2 female, else not told. */
	static String sexName(int sex) {
		// e.g. 0 and 3 both give gsd_sex_unknown.
		return sex == 1 ? "gsd_sex_male" : sex == 2 ? "gsd_sex_female" : "gsd_sex_unknown";
	}
}
