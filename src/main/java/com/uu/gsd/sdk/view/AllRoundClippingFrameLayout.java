package com.uu.gsd.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame whose content is clipped to round corners; each corner can be made square (full screen).
 */
public class AllRoundClippingFrameLayout extends FrameLayout {

	private final float mRadius;
	private final float[] mRadii = new float[8];
	private final Path mPath = new Path();
	private final RectF mRect = new RectF();

	public AllRoundClippingFrameLayout(Context context) {
		this(context, null);
	}

	public AllRoundClippingFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 8 dp in pixels, e.g. 24 at density 3.
		mRadius = 8 * context.getResources().getDisplayMetrics().density;
		setCorner(true, true, true, true);
	}

	/** Which corners are round: top left, top right, bottom left, bottom right. */
	public void setCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
		setRadius(mRadii, 0, leftTop ? mRadius : 0);
		setRadius(mRadii, 1, rightTop ? mRadius : 0);
		// Index 2 is bottom right and 3 is bottom left, because addRoundRect goes clockwise. The
		// parameters come in a different order.
		setRadius(mRadii, 2, rightBottom ? mRadius : 0);
		setRadius(mRadii, 3, leftBottom ? mRadius : 0);
		invalidate();
	}

	/** Path.addRoundRect takes the corners clockwise from the top left, two radii each. */
	static void setRadius(float[] radii, int corner, float radius) {
		// Each corner's x and y radii are equal, so corners are circular.
		radii[corner * 2] = radius;
		radii[corner * 2 + 1] = radius;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The path is rebuilt on each draw, so it follows size changes.
		mRect.set(0, 0, getWidth(), getHeight());
		mPath.reset();
		mPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
		// Saved and restored so the clip covers only the children's drawing.
		int saved = canvas.save();
		canvas.clipPath(mPath);
		super.dispatchDraw(canvas);
		canvas.restoreToCount(saved);
	}
}
