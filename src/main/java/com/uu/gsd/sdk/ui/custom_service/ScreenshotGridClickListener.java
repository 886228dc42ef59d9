package com.uu.gsd.sdk.ui.custom_service;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.util.DensityUtil;
import com.uu.gsd.sdk.utils.ToastUtil;
import com.uu.gsd.sdk.view.ImagePreviewDialog;

import java.util.List;

/**
 * A question form's screenshot grid: the "add" cell (after the pictures) picks a screenshot, at
 * most 3; a picture's cell previews it, with delete. The charge, game and landscape game forms
 * each pass their own files, thumbnails and grid adapter.
 */
public class ScreenshotGridClickListener implements AdapterView.OnItemClickListener {

	private BaseFragment fragment;
	private List files;
	private List bitmaps;
	private BaseAdapter adapter;

	protected ScreenshotGridClickListener(BaseFragment fragment, List files, List bitmaps, BaseAdapter adapter) {
		this.fragment = fragment;
		this.files = files;
		this.bitmaps = bitmaps;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The "add" cell sits just after the pictures, at position bitmaps.size().
		if (position == bitmaps.size()) {
			// More than 2 files means 3 are already picked, which is the limit.
			if (files.size() > 2) {
				ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, "gsd_tween_img_limit_3"));
				return;
			}
			DensityUtil.pickImage(fragment);
			return;
		}
		ImagePreviewDialog dialog = new ImagePreviewDialog(fragment.context, (Bitmap) bitmaps.get(position));
		// The position goes to the delete listener, which removes that entry from both lists.
		dialog.setAlbumListener(new ImageDeleteListener(files, bitmaps, adapter, position));
		dialog.show();
	}
}
