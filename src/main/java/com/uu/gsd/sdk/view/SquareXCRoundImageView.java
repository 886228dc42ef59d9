package com.uu.gsd.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round-cornered network image as tall as it is wide.
 */
public class SquareXCRoundImageView extends XCRoundRectImageView {

	public SquareXCRoundImageView(Context context) {
		super(context);
	}

	public SquareXCRoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareXCRoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The parent measures first, then the height is forced to the measured width, e.g. 120x80
		// becomes 120x120.
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}

	/** A player's picture in a game-stage reply, with the head placeholder. */
	public void setGameStageImageUrl(String url) {
		// Crops the longer side so the square is filled.
		setScaleType(ScaleType.CENTER_CROP);
		setHeadImageUrl(url);
	}
}
