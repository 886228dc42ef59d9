/*
 * Each delete mark gets its own listener holding that cell's path; after removal the adapter
 * refreshes, which takes a fresh copy of the picks.
 */
package com.uu.gsd.sdk.ui.gallery;

import android.view.View;

/** Takes the image out of the picked ones. */
final class GalleryDeleteClickListener implements View.OnClickListener {
	private GalleryAdapter adapter;
	private String path;

	GalleryDeleteClickListener(GalleryAdapter adapter, String path) {
		this.adapter = adapter;
		this.path = path;
	}

	@Override
	public final void onClick(View v) {
		GalleryData.getInstance().remove(path);
		adapter.notifyDataSetChanged();
	}
}
