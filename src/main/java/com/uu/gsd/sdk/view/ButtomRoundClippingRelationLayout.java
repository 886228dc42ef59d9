/*
 * Clips a relative layout's children to a rounded rectangle whose top corners are square and whose
 * bottom corners use an 8 dp radius unless setCorner turns one off. The radii array has the layout
 * Path.addRoundRect expects and is filled through AllRoundClippingFrameLayout's helper. The clip
 * path is rebuilt on every draw, so it follows size changes.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The main screen's body: its content is clipped to round bottom corners, which full screen makes
 * square.
 */
public class ButtomRoundClippingRelationLayout extends RelativeLayout {

	private final float mRadius;
	/**
	 * Indexes 0 to 3 (the top corners) stay zero, since setCorner writes only corners 2 and 3,
	 * that is indexes 4 to 7.
	 */
	private final float[] mRadii = new float[8];
	private final Path mPath = new Path();
	private final RectF mRect = new RectF();

	public ButtomRoundClippingRelationLayout(Context context) {
		this(context, null);
	}

	public ButtomRoundClippingRelationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRadius = 8 * context.getResources().getDisplayMetrics().density;
		setCorner(true, true);
	}

	public void setCorner(boolean leftBottom, boolean rightBottom) {
		AllRoundClippingFrameLayout.setRadius(mRadii, 2, rightBottom ? mRadius : 0);
		AllRoundClippingFrameLayout.setRadius(mRadii, 3, leftBottom ? mRadius : 0);
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		mRect.set(0, 0, getWidth(), getHeight());
		mPath.reset();
		mPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
		// Saving before clipping and restoring after keeps the clip from reaching whatever the
		// parent draws later.
		int saved = canvas.save();
		canvas.clipPath(mPath);
		super.dispatchDraw(canvas);
		canvas.restoreToCount(saved);
	}
}
