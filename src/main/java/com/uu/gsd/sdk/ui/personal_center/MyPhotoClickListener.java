package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.view.PhotoBrowserDialog;

/** A photo of one's album on the personal tab: the photos, browsed from that one. */
final class MyPhotoClickListener implements AdapterView.OnItemClickListener {
	private MyProFileFragment fragment;

	MyPhotoClickListener(MyProFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes mPhotos directly, because a GridView has no header rows.
		new PhotoBrowserDialog(fragment.context, fragment.mPhotos, position, null, false).show();
	}
}
