/*
 * Fills the personal tab from the user-info response. The data object is parsed into a user, which
 * the fragment keeps, and the views, counts and photo grid are written straight through the
 * fragment's fields. A failure changes nothing, so the tab keeps what it showed before.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;
import android.view.View;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdUser;

import org.json.JSONException;
import org.json.JSONObject;

/** One's own profile (space/userinfo) on the personal tab, with the counts and the member flag. */
final class MyProfileCallback extends OnSimpleJsonRequestListener {
	private MyProFileFragment fragment;

	MyProfileCallback(MyProFileFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onFail(int code, String msg) {
	}

	@Override
	public void onSuccess(JSONObject res) throws JSONException {
		JSONObject data = res.getJSONObject("data");
		GsdUser user = GsdUser.parse(data);
		fragment.mUser = user;
		// Only is_member equal to 1 marks a member; a missing key reads as 0, which gives false.
		fragment.mIsMember = data.optInt("is_member") == 1;
		fragment.mHeadView.setHeadAndPendant(user.avatarUrl, user.pendantUrl, true, 5, true);
		fragment.mNickNameView.setText(user.nickname);
		fragment.mSexView.setText(MR.getStringByName(fragment.context, ProfileLoadCallback.sexName(user.sex)));
		fragment.mAccountView.setText(user.account);
		fragment.mSignView.setText(user.sign);
		fragment.mAttentionNumView.setText(data.optString("attention_num"));
		fragment.mFansNumView.setText(data.optString("fans_num"));
		// The list is cleared and refilled in place because the grid's adapter was built over this
		// same list. The grid hides when the user has no photos.
		fragment.mPhotos.clear();
		fragment.mPhotos.addAll(user.getPhotos());
		fragment.mPhotoAdapter.notifyDataSetChanged();
		fragment.findView("gsd_gv_photos").setVisibility(fragment.mPhotos.isEmpty() ? View.GONE : View.VISIBLE);
	}
}
