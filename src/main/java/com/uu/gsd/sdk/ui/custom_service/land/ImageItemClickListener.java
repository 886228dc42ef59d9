package com.uu.gsd.sdk.ui.custom_service.land;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.util.DensityUtil;
import com.uu.gsd.sdk.utils.ToastUtil;
import com.uu.gsd.sdk.view.ImagePreviewDialog;

/**
 * The "add" cell picks a screenshot (at most 3); a picture's cell previews it, with delete.
 */
final class ImageItemClickListener implements AdapterView.OnItemClickListener {

	final GsdLandGameQFragment fragment;

	ImageItemClickListener(GsdLandGameQFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == fragment.imageBitmaps.size()) {
			if (fragment.imageFiles.size() > 2) {
				ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, "gsd_tween_img_limit_3"));
				return;
			}
			DensityUtil.pickImage(fragment);
			return;
		}
		ImagePreviewDialog dialog = new ImagePreviewDialog(fragment.context, (Bitmap) fragment.imageBitmaps.get(position));
		dialog.setAlbumListener(new ImageItemDeleteListener(this, position));
		dialog.show();
	}
}
