package com.uu.gsd.sdk.ui.custom_service;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.util.DensityUtil;

import java.util.List;

/**
 * A question's progress: one circle per step, joined by lines, with the step's name and time
 * ("date\ntime") under it. Steps up to the current one are drawn in the done colour.
 */
public class StepViewIndicator extends View {

	/** Told when the indicator has drawn, so that labels laid out beside it can follow. */
	public interface OnStepDrawListener {
		void refresh();
	}

	private String[] mNames = new String[0];
	private List mTimes;
	/**
	 * -1 means no step is done.
	 */
	private int mCurrent = -1;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public StepViewIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(DensityUtil.dip2px(context, 11));
		mPaint.setStrokeWidth(DensityUtil.dip2px(context, 2));
	}

	/** current is 0-based: 0 means only the first step is done. */
	public void setSteps(String[] names, List times, int current) {
		mNames = names;
		mTimes = times;
		mCurrent = current;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is fixed at 76 dp whatever the spec; the width is whatever the parent offers.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), DensityUtil.dip2px(getContext(), 76));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int n = mNames.length;
		if (n == 0) {
			return;
		}
		int done = MR.getColorByName(getContext(), "gsd_cs_step_done");
		int todo = MR.getColorByName(getContext(), "gsd_cs_step_todo");
		float r = DensityUtil.dip2px(getContext(), 6);
		float line = mPaint.getTextSize() * 1.3f;
		// Each step gets an equal cell, with its circle centred in it. For example, a width of 400
		// with 4 steps gives cells of 100 and centres at 50, 150, 250 and 350.
		float cell = (float) getWidth() / n;
		float cy = r + 2;
		for (int i = 0; i < n; i++) {
			float cx = cell * i + cell / 2;
			// The line into step i takes step i's colour, so lines are drawn in the done colour up
			// to the current step.
			mPaint.setColor(i <= mCurrent ? done : todo);
			if (i > 0) {
				canvas.drawLine(cx - cell, cy, cx, cy, mPaint);
			}
			canvas.drawCircle(cx, cy, r, mPaint);
			float y = cy + r + line;
			canvas.drawText(mNames[i], cx, y, mPaint);
			// A missing time list, or a missing or null time for a step, draws only the step's
			// name.
			Object time = mTimes != null && i < mTimes.size() ? mTimes.get(i) : null;
			if (time != null) {
				for (String part : time.toString().split("\n")) {
					y += line;
					canvas.drawText(part, cx, y, mPaint);
				}
			}
		}
	}
}
