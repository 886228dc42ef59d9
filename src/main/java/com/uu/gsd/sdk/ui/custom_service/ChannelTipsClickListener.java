/*
 * A click on the channel tip shows a long toast with the gsd_download_channel_tips string, which
 * MR resolves by name against the fragment's context.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.utils.ToastUtil;

/**
 * Tells where to find the download channel.
 */
final class ChannelTipsClickListener implements View.OnClickListener {

	private GsdGameQuestionFragment fragment;

	ChannelTipsClickListener(GsdGameQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ToastUtil.ToastLong(fragment.mContext, MR.getStringByName(fragment.mContext, "gsd_download_channel_tips"));
	}
}
