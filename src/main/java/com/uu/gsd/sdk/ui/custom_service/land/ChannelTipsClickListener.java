/*
 * Click handler that shows a long toast with the gsd_download_channel_tips string, looked up
 * through the fragment's context.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.utils.ToastUtil;

/**
 * Tells where to find the download channel.
 */
final class ChannelTipsClickListener implements View.OnClickListener {

	private GsdLandGameQFragment fragment;

	ChannelTipsClickListener(GsdLandGameQFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The fragment's context is used both for the toast and for the string lookup.
		ToastUtil.ToastLong(fragment.context, MR.getStringByName(fragment.context, "gsd_download_channel_tips"));
	}
}
