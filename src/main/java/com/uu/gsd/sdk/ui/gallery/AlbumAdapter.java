/*
 * Binds each album cell from a path item: the image is decoded at thumbnail size, and the check
 * mark's selected state and text follow whether GalleryData holds that path.
 */
package com.uu.gsd.sdk.ui.gallery;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.ActionReporter;
import com.uu.gsd.sdk.util.ImageUtil;

/** The album's cells: the image and whether it is picked. */
final class AlbumAdapter extends ActionReporter {

	AlbumAdapter(Context context) {
		super(context, "gsd_item_album");
	}

	@Override
	public void bindItem(ViewHolder holder, Object item, int position) {
		String path = (String) item;
		((ImageView) holder.findViewByName("gsd_iv_album")).setImageBitmap(
				ImageUtil.decodeBitmap(path, ImageUtil.THUMBNAIL_SIZE));
		// Read from the shared picks on every bind, so a notifyDataSetChanged after a pick
		// refreshes the marks.
		boolean picked = GalleryData.getInstance().contains(path);
		TextView mark = (TextView) holder.findViewByName("gsd_tv_album_check");
		mark.setSelected(picked);
		mark.setText(MR.getStringByName(context, picked ? "gsd_album_picked" : "gsd_album_pick"));
	}
}
