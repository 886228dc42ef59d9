/*
 * Deletes one screenshot from a question form when the preview dialog's delete fires: it removes
 * the entry at the same index from the file list and the thumbnail list, then redraws the grid.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.widget.BaseAdapter;

import com.uu.gsd.sdk.listener.GsdAlbumListener;

import java.util.List;

/**
 * Deletes a picked screenshot: its file and its thumbnail, which share the position.
 */
final class ImageDeleteListener implements GsdAlbumListener {

	private List files;
	private List bitmaps;
	private BaseAdapter adapter;
	private int position;

	ImageDeleteListener(List files, List bitmaps, BaseAdapter adapter, int position) {
		this.files = files;
		this.bitmaps = bitmaps;
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onDeleteAlbum(int ignored) {
		// The two lists must stay index-aligned. remove(int) removes by position, so the same slot
		// goes from both lists before the adapter is told.
		files.remove(position);
		bitmaps.remove(position);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onSetAvatar(int ignored) {
	}
}
