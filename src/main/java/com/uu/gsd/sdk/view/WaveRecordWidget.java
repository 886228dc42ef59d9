/*
 * Draws 20 bars around the vertical middle. While running, each draw advances mPhase and schedules
 * another draw 100 ms later, so the wave moves until stop(). stop() leaves the bars flat.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A moving wave while a voice clip records: reset() starts it afresh, stop() stills it.
 */
public class WaveRecordWidget extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean mRunning;
	private int mPhase;

	public WaveRecordWidget(Context context) {
		super(context);
		mPaint.setColor(0xFF3DA5F4);
	}

	public WaveRecordWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(0xFF3DA5F4);
	}

	public void reset() {
		mPhase = 0;
		mRunning = true;
		invalidate();
	}

	public void stop() {
		mRunning = false;
		invalidate();
	}

	public boolean isRunning() {
		return mRunning;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int bars = 20;
		float w = getWidth() / (float) bars;
		float mid = getHeight() / 2f;
		for (int i = 0; i < bars; i++) {
			// The height follows |sin((i + phase) * 0.6)| of half the view height; for example,
			// bar 0 at phase 0 gives 0, which is raised to 0.05.
			double wave = mRunning ? Math.abs(Math.sin((i + mPhase) * 0.6)) : 0.05;
			float h = (float) (mid * Math.max(0.05, wave));
			// Each bar fills the middle half of its slot, leaving a quarter-slot gap on each side.
			canvas.drawRect(i * w + w / 4, mid - h, i * w + w * 3 / 4, mid + h, mPaint);
		}
		if (mRunning) {
			mPhase++;
			postInvalidateDelayed(100);
		}
	}
}
