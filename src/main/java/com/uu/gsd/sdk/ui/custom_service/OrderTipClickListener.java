/*
 * On a tap, shows a long toast with the order-number hint. The charge form's context is used both
 * for the string lookup and for the toast.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.utils.ToastUtil;

/**
 * Tells where to find the order number.
 */
final class OrderTipClickListener implements View.OnClickListener {

	private GsdChargeQuestionFragment fragment;

	OrderTipClickListener(GsdChargeQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ToastUtil.ToastLong(fragment.mContext, MR.getStringByName(fragment.mContext, "gsd_charge_order_tips"));
	}
}
