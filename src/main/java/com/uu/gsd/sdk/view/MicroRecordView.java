package com.uu.gsd.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The microphone's level while a voice message records: a bar filled from the bottom. */
public class MicroRecordView extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mAmplitude;

	public MicroRecordView(Context context) {
		super(context);
		mPaint.setColor(0xFF4CAF50);
	}

	public MicroRecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(0xFF4CAF50);
	}

	/** The level, from 0 (silence) to 1 (loudest). */
	public void updateAmplitude(float amplitude) {
		// Kept within 0 to 1, so the bar never leaves the view.
		mAmplitude = Math.max(0f, Math.min(1f, amplitude));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Level 0.25 on a 200px view: top at 150, the bottom quarter filled.
		float top = getHeight() * (1f - mAmplitude);
		canvas.drawRect(0, top, getWidth(), getHeight(), mPaint);
	}
}
