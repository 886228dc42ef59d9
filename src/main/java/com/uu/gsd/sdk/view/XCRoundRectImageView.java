package com.uu.gsd.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * A network image drawn with round corners (or as a circle).
 */
public class XCRoundRectImageView extends GsdNetworkImageView {

	/** When set, the corners' radius is half the shorter side, so the picture shows round. */
	boolean mCircle;
	private float mRadius;
	/**
	 * Reused on every draw, so onDraw allocates nothing.
	 */
	private Path mPath = new Path();
	private RectF mRect = new RectF();

	public XCRoundRectImageView(Context context) {
		super(context);
		init(context);
	}

	public XCRoundRectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XCRoundRectImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// 6 dp, e.g. 12 px at density 2.
		mRadius = 6 * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// In circle mode a 100x60 view gets radius 30.
		float radius = mCircle ? Math.min(getWidth(), getHeight()) / 2f : mRadius;
		mRect.set(0, 0, getWidth(), getHeight());
		// Without reset, each draw would add another shape to the path.
		mPath.reset();
		mPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
		// Only the image's drawing is clipped. The canvas is restored afterwards, so later drawing
		// is not cut to the corners.
		int saved = canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restoreToCount(saved);
	}
}
