package com.uu.gsd.sdk.view.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The recording's progress: a red bar from the left, as long as the recorder tells. */
public class RecordProgressView extends View {

	private final Paint mPaint = new Paint();
	private int mLength;

	public RecordProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(0xFFF4223E);
	}

	/**
	 * Takes a length in pixels from the left edge, not a percentage.
	 */
	public void updateProgress(int drawLength) {
		mLength = drawLength;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing shows at length 0, and any part past the width is clipped.
		canvas.drawRect(0, 0, mLength, getHeight(), mPaint);
	}
}
