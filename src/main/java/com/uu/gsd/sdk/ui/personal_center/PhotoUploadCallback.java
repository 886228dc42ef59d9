package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdPlayerPhoto;

import org.json.JSONException;
import org.json.JSONObject;

/** An uploaded photo (data{image_url, thumb_url}) joins the album. */
final class PhotoUploadCallback extends OnSimpleJsonRequestListener {
	private ModifyProfileFragment fragment;
	private GsdPlayerPhoto photo;

	PhotoUploadCallback(ModifyProfileFragment fragment, Context context, GsdPlayerPhoto photo, String path) {
		super(context);
		this.fragment = fragment;
		this.photo = photo;
	}

	@Override
	public void onFail(int code, String msg) {
		fragment.dismissLoading();
	}

	@Override
	public void onSuccess(JSONObject res) throws JSONException {
		fragment.dismissLoading();
		// getJSONObject throws when data is missing, so no photo is added then.
		JSONObject data = res.getJSONObject("data");
		photo.setImageUrl(data.optString("image_url"));
		photo.setThumbUrl(data.optString("thumb_url"));
		// The local upload data is dropped once the server URLs are set.
		photo.setUploadData(null);
		if (fragment.user != null) {
			// The first photo takes the place of the avatar that stood in for an empty album.
			if (fragment.user.getPhotos().isEmpty()) {
				fragment.photos.clear();
			}
			fragment.user.getPhotos().add(photo);
		}
		// Added to the shown album even when no user is loaded.
		fragment.photos.add(photo);
		fragment.refreshPhotos();
	}
}
