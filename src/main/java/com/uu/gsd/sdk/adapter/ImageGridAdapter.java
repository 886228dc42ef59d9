/*
 * Counts one cell more than there are bitmaps. Positions below the bitmap count are pictures (type
 * 0) and the last one is the add cell (type 1), for which getItem returns null. Because there are
 * two view types, a recycled row only comes back for a row of the same type, so each layout keeps
 * its own content.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.uu.gsd.sdk.MR;

import java.util.List;

/**
 * The screenshots picked for a question: one cell per picture, then an "add" cell, whose position
 * equals the number of pictures.
 */
public class ImageGridAdapter extends BaseAdapter {

	private Context context;
	private List bitmaps;

	public ImageGridAdapter(Context context, List bitmaps) {
		this.context = context;
		this.bitmaps = bitmaps;
	}

	@Override
	public int getCount() {
		// With 3 bitmaps, positions 0 to 2 are pictures and 3 is the add cell; with none, there is
		// only the add cell.
		return bitmaps.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position < bitmaps.size() ? bitmaps.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position < bitmaps.size() ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context,
					getItemViewType(position) == 0 ? "gsd_cs_item_image" : "gsd_cs_item_image_add"), parent, false);
		}
		// The picture layout's root view is cast to an ImageView, and the add cell is left as it
		// was inflated.
		if (position < bitmaps.size()) {
			((ImageView) convertView).setImageBitmap((Bitmap) bitmaps.get(position));
		}
		return convertView;
	}
}
