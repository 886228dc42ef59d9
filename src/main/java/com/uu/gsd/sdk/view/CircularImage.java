package com.uu.gsd.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A network image drawn as a circle (a player's head).
 */
public class CircularImage extends XCRoundRectImageView {

	public CircularImage(Context context) {
		super(context);
		// Set in every constructor, so a circle is drawn whichever one the inflater calls.
		mCircle = true;
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCircle = true;
	}

	public CircularImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mCircle = true;
	}
}
