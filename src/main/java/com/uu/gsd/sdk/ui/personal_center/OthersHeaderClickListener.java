/*
 * Opens a full preview of a tapped album photo on another player's page, looked up by position in
 * the fragment's photos list.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.GsdPlayerPhoto;
import com.uu.gsd.sdk.view.PhotoPreviewDialog;

/** A photo of the page's album (the list's header grid): shows it whole. */
final class OthersHeaderClickListener implements AdapterView.OnItemClickListener {
	private GsdOthersCenterListViewFragment fragment;

	OthersHeaderClickListener(GsdOthersCenterListViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes photos directly, so the header grid must show that same list in the
		// same order; each element is cast to GsdPlayerPhoto.
		GsdPlayerPhoto photo = (GsdPlayerPhoto) fragment.photos.get(position);
		new PhotoPreviewDialog(fragment.context, photo.getImageUrl()).show();
	}
}
