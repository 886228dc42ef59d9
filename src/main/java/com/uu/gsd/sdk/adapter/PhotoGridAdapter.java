/*
 * In edit mode a trailing add cell follows the photos; in view mode only the photos are shown.
 * Each cell uses one layout that holds both the image and the add view. getView switches between
 * them by whether getItem returns a photo, so a null item means the add cell.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.GsdPlayerPhoto;
import com.uu.gsd.sdk.view.GsdNetworkImageView;

import java.util.List;

/**
 * The cells of a player's album (GsdPlayerPhoto thumbnails). Mode 0 is one's own album, with an
 * "add" cell after the last photo; mode 1 only shows the photos.
 */
public class PhotoGridAdapter extends BaseListAdapter {

	public static final int MODE_EDIT = 0;
	public static final int MODE_VIEW = 1;

	private int mMode;

	public PhotoGridAdapter(Context context, List photos, int mode) {
		super(context, photos);
		mMode = mode;
	}

	@Override
	public int getCount() {
		// With 4 photos the grid has 5 cells in edit mode and 4 in view mode; in edit mode
		// position 4 gives a null item, the add cell.
		return mList.size() + (mMode == MODE_EDIT ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		return position < mList.size() ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					MR.getIdByLayoutName(mContext, "gsd_item_photo_grid"), parent, false);
		}
		GsdNetworkImageView image = (GsdNetworkImageView) MR.getViewByIdName(mContext, convertView,
				"gsd_iv_photo");
		View add = MR.getViewByIdName(mContext, convertView, "gsd_tv_add_photo");
		GsdPlayerPhoto photo = (GsdPlayerPhoto) getItem(position);
		// Both visibilities are set on every bind because a recycled cell can move between a photo
		// and the add cell.
		image.setVisibility(photo != null ? View.VISIBLE : View.GONE);
		add.setVisibility(photo != null ? View.GONE : View.VISIBLE);
		if (photo != null) {
			image.setTopicListImageUrl(photo.getThumbUrl());
		}
		return convertView;
	}
}
