/*
 * Shows a bitmap in a dialog built from a layout that MR looks up by name; the delete button tells
 * the album listener to delete index 0 and then closes the dialog.
 */
package com.uu.gsd.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.listener.GsdAlbumListener;

/**
 * Shows a picked picture large, with a button that deletes it from the pictures picked.
 */
public class ImagePreviewDialog extends Dialog implements View.OnClickListener {

	private GsdAlbumListener mAlbumListener;

	public ImagePreviewDialog(Context context, Bitmap bitmap) {
		super(context);
		setContentView(MR.getIdByLayoutName(context, "gsd_cs_dialog_image_preview"));
		((ImageView) findViewById(MR.getIdByIdName(context, "iv_preview"))).setImageBitmap(bitmap);
		findViewById(MR.getIdByIdName(context, "btn_delete")).setOnClickListener(this);
	}

	public void setAlbumListener(GsdAlbumListener listener) {
		mAlbumListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Without a listener the button only dismisses the dialog.
		if (mAlbumListener != null) {
			mAlbumListener.onDeleteAlbum(0);
		}
		dismiss();
	}
}
