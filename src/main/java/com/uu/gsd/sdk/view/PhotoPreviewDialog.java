package com.uu.gsd.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows a picture from the server large; a tap on it closes the dialog.
 */
public class PhotoPreviewDialog extends Dialog implements View.OnClickListener {

	public PhotoPreviewDialog(Context context, String url) {
		super(context);
		GsdNetworkImageView image = new GsdNetworkImageView(context);
		image.setTopicDetailImageUrl(url);
		image.setOnClickListener(this);
		setContentView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
