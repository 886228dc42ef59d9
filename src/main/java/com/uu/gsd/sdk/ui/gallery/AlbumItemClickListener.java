/*
 * Item click handler that toggles the tapped path in GalleryData and then redraws the album grid.
 */
package com.uu.gsd.sdk.ui.gallery;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.utils.ToastUtil;

/** Picks the tapped image, or takes it back when it was picked. */
final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
	private GsdAlbumAllFragment fragment;

	AlbumItemClickListener(GsdAlbumAllFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = (String) fragment.mAdapter.getItem(position);
		GalleryData data = GalleryData.getInstance();
		if (data.contains(path)) {
			data.remove(path);
		} else if (!data.add(path)) {
			ToastUtil.ToastShort(fragment.context,
					MR.getStringByName(fragment.context, "gsd_album_full"));
		}
		// Redraws after every tap, including a refused one, so each mark matches the shared picks.
		fragment.mAdapter.notifyDataSetChanged();
	}
}
