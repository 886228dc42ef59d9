package com.uu.gsd.sdk.ui.custom_service;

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
final class ChargeImageItemClickListener implements AdapterView.OnItemClickListener {

	private GsdChargeQuestionFragment fragment;

	ChargeImageItemClickListener(GsdChargeQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == fragment.bitmaps.size()) {
			if (fragment.files.size() > 2) {
				ToastUtil.ToastShort(fragment.mContext, MR.getStringByName(fragment.mContext, "gsd_tween_img_limit_3"));
				return;
			}
			DensityUtil.pickImage(fragment);
			return;
		}
		ImagePreviewDialog dialog = new ImagePreviewDialog(fragment.mContext, (Bitmap) fragment.bitmaps.get(position));
		dialog.setAlbumListener(new ImageDeleteListener(fragment.files, fragment.bitmaps, fragment.imageAdapter, position));
		dialog.show();
	}
}
