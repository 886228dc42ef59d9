/*
 * Builds a Gsd_Dialog-styled dialog whose only content is a network image loaded from the URL.
 */
package com.uu.gsd.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.uu.gsd.sdk.MR;

/**
 * Shows one picture whole, over the screen; a tap closes it.
 */
public class PhotoPreviewDialog extends Dialog {

	public PhotoPreviewDialog(Context context, String url) {
		super(context, MR.getIdByStyle(context, "Gsd_Dialog"));
		GsdNetworkImageView image = new GsdNetworkImageView(context);
		image.setTopicDetailImageUrl(url);
		// A tap on the picture dismisses the dialog.
		image.setOnClickListener(new PreviewCloseListener(this));
		setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// A touch outside the picture also closes it.
		setCanceledOnTouchOutside(true);
	}
}
