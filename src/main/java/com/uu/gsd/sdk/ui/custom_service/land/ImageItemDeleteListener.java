package com.uu.gsd.sdk.ui.custom_service.land;

import com.uu.gsd.sdk.listener.GsdAlbumListener;

/**
 * Deletes a picked screenshot of the game form: its file and its thumbnail, which share the
 * position.
 */
final class ImageItemDeleteListener implements GsdAlbumListener {

	private ImageItemClickListener parent;
	private int position;

	ImageItemDeleteListener(ImageItemClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onDeleteAlbum(int ignored) {
		parent.fragment.imageBitmaps.remove(position);
		parent.fragment.imageFiles.remove(position);
		parent.fragment.imageAdapter.notifyDataSetChanged();
	}

	@Override
	public void onSetAvatar(int ignored) {
	}
}
