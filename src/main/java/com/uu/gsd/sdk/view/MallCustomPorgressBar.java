package com.uu.gsd.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.uu.gsd.sdk.data.MallProduct;

/**
 * The sale of a limited mall product: how much of the quantity put on sale is sold (a horizontal
 * bar; the layout gives it the horizontal progress style).
 */
public class MallCustomPorgressBar extends ProgressBar {

	public MallCustomPorgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProduct(MallProduct product) {
		// At least 1, so a limit of 0 never gives a max of 0. Limit 100 with 30 left shows 70 of
		// 100.
		setMax(Math.max(product.limitCount, 1));
		setProgress(product.limitCount - product.remainCount);
	}
}
