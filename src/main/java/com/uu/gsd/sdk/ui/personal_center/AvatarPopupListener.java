/*
 * Handles the rows of AvatarPopupWindow and tells them apart by the view's tag. SET_AVATAR sends
 * the photo's image and thumb URLs as profile values, any other tag starts a spacecp/delphoto
 * request answered by PhotoDeleteCallback, and the untagged cancel row only closes the popup.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.client.ForumApi;
import com.uu.gsd.sdk.data.GsdPlayerPhoto;
import com.uu.gsd.sdk.util.ApiUrls;

import java.util.HashMap;

/**
 * A choice of the avatar popup for the photo shown in the browser: it becomes the avatar, or it is
 * deleted (spacecp/delphoto); cancel only closes.
 */
final class AvatarPopupListener implements View.OnClickListener {
	private ModifyProfileFragment fragment;

	AvatarPopupListener(ModifyProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The popup closes on every choice, cancel included, before anything else runs.
		fragment.avatarPopup.dismiss();
		// Cancel has no tag and leaves here; with no browser or no photos there is nothing to
		// index.
		if (v.getTag() == null || fragment.photoBrowser == null || fragment.photos.isEmpty()) {
			return;
		}
		// The browser's current page index picks the photo, e.g. page 2 is photos.get(2).
		GsdPlayerPhoto photo = (GsdPlayerPhoto) fragment.photos.get(fragment.photoBrowser.getCurrentItem());
		if (AvatarPopupWindow.SET_AVATAR.equals(v.getTag())) {
			fragment.updateProfile(ProfileUpdateCallback.value("avatar_url", photo.getImageUrl(),
					"thumb_url", photo.getThumbUrl()));
		} else {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("request_rul", ApiUrls.BASE_URL);
			params.put("m", "spacecp");
			params.put("a", "delphoto");
			params.put("image_url", photo.getImageUrl());
			fragment.showLoading();
			// PhotoDeleteCallback is given the photo so it knows which entry the answer is about.
			ForumApi.getInstance(fragment.context).requestRaw(params,
					new PhotoDeleteCallback(fragment, fragment.context, photo));
		}
	}
}
