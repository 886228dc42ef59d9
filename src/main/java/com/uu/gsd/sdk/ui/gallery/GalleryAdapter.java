/*
 * Grid adapter over a snapshot of GalleryData's paths. While fewer than MAX are picked it counts
 * one extra trailing cell, shown as the add button; every other cell shows a thumbnail with a
 * delete mark. Add taps go to the callback given to setCallback, and deletes remove the path from
 * GalleryData.
 */
package com.uu.gsd.sdk.ui.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.util.ImageUtil;

import java.util.List;

/**
 * The composer's grid: the picked images, each with a delete mark, then an "add" cell while fewer
 * than GalleryData.MAX are picked.
 */
public class GalleryAdapter extends BaseAdapter {

	private Context mContext;
	GalleryCallback mCallback;
	private List<String> mPaths;

	public GalleryAdapter(Context context) {
		mContext = context;
		mPaths = GalleryData.getInstance().getList();
	}

	public void setCallback(GalleryCallback callback) {
		mCallback = callback;
	}

	@Override
	public void notifyDataSetChanged() {
		// getList returns a new copy, so the snapshot must be taken again here; without it the
		// grid would keep showing the old picks.
		mPaths = GalleryData.getInstance().getList();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// With 3 picks this gives 4 cells, the last being add; with 9 (MAX) it gives 9 cells and
		// no add cell.
		return mPaths.size() < GalleryData.MAX ? mPaths.size() + 1 : mPaths.size();
	}

	/** The image's path, or null for the "add" cell. */
	@Override
	public Object getItem(int position) {
		return position < mPaths.size() ? mPaths.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(MR.getIdByLayoutName(mContext, "gsd_item_gallery"), parent, false);
		}
		ImageView image = (ImageView) MR.getViewByIdName(mContext, convertView, "gsd_iv_gallery");
		View add = MR.getViewByIdName(mContext, convertView, "gsd_tv_gallery_add");
		View delete = MR.getViewByIdName(mContext, convertView, "gsd_tv_gallery_delete");
		String path = (String) getItem(position);
		image.setVisibility(path == null ? View.GONE : View.VISIBLE);
		delete.setVisibility(path == null ? View.GONE : View.VISIBLE);
		add.setVisibility(path == null ? View.VISIBLE : View.GONE);
		// Listeners are set again on each bind because a recycled view may have held another
		// cell's path.
		if (path == null) {
			add.setOnClickListener(new GalleryAddClickListener(this));
		} else {
			image.setImageBitmap(ImageUtil.decodeBitmap(path, ImageUtil.THUMBNAIL_SIZE));
			delete.setOnClickListener(new GalleryDeleteClickListener(this, path));
		}
		return convertView;
	}
}
