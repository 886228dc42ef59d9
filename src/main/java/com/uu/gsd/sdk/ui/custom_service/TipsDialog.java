/*
 * Builds the dialog's view, sets its padding and wires the close control, then sends the sample
 * request for the issue type at once, passing a TipsSampleCallback that holds this dialog.
 * showSample fills the text and pictures from a data object. Any tap this listener receives
 * dismisses the dialog.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.CustomerServiceClient;
import com.uu.gsd.sdk.util.DensityUtil;
import com.uu.gsd.sdk.view.GsdNetworkImageView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The example of what to send for a kind of question (issue type 6, 9, 10 or 12): the server's
 * sample text and screenshots, with padding dp around them.
 */
public class TipsDialog extends Dialog implements View.OnClickListener {

	private TextView mContentText;
	private LinearLayout mImageLayout;

	public TipsDialog(Context context, int issueType, int padding) {
		super(context);
		setContentView(MR.getIdByLayoutName(context, "gsd_cs_dialog_tips"));
		// Half the given dp goes on each side, so opposite sides add up to padding. For example,
		// padding 20 gives 10dp, converted to px, on every edge.
		int px = DensityUtil.dip2px(context, padding / 2f);
		findViewById(MR.getIdByIdName(context, "gsd_tips_root")).setPadding(px, px, px, px);
		mContentText = (TextView) findViewById(MR.getIdByIdName(context, "gsd_tips_content"));
		mImageLayout = (LinearLayout) findViewById(MR.getIdByIdName(context, "gsd_tips_images"));
		findViewById(MR.getIdByIdName(context, "gsd_tips_close")).setOnClickListener(this);
		// The request is sent from the constructor, so it is already out before show is called.
		CustomerServiceClient.getInstance(context).getSample(this, String.valueOf(issueType),
				new TipsSampleCallback(this, context));
	}

	void showSample(JSONObject data) {
		// A missing content gives optString's empty string.
		mContentText.setText(data.optString("content"));
		// Clearing first makes a second showSample replace the pictures rather than add to them.
		mImageLayout.removeAllViews();
		JSONArray images = data.optJSONArray("images");
		// A missing images array leaves only the text.
		for (int i = 0; images != null && i < images.length(); i++) {
			GsdNetworkImageView image = new GsdNetworkImageView(getContext());
			image.setTopicDetailImageUrl(images.optString(i));
			mImageLayout.addView(image);
		}
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
