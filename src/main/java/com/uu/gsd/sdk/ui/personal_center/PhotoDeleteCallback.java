/*
 * Dismisses the loading indicator whatever the outcome. On success the deleted photo is dropped
 * from both the editor's shown list and the user's own photo list, and the album is redrawn.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.GsdPlayerPhoto;

import org.json.JSONObject;

/** A photo deleted on the server leaves the album and the browser. */
final class PhotoDeleteCallback extends OnSimpleJsonRequestListener {
	private ModifyProfileFragment fragment;
	private GsdPlayerPhoto photo;

	PhotoDeleteCallback(ModifyProfileFragment fragment, Context context, GsdPlayerPhoto photo) {
		super(context);
		this.fragment = fragment;
		this.photo = photo;
	}

	@Override
	public void onFail(int code, String msg) {
		fragment.dismissLoading();
	}

	@Override
	public void onSuccess(JSONObject res) {
		fragment.dismissLoading();
		// Each removal matches by object equality, so the same instance must sit in both lists; a
		// list that lacks the photo stays as it is.
		fragment.photos.remove(photo);
		fragment.user.getPhotos().remove(photo);
		fragment.refreshPhotos();
	}
}
