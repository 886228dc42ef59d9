/*
 * Draws one dot per page in a row from the left edge, centred vertically; setTotalPage and
 * setCurrentPage only store their values, and onDraw reads both each time the view draws.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A row of dots, one per page (6dp each, 4dp apart); the current page's is white, the others grey. */
public class PageIndicatorView extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mTotalPage;
	private int mCurrentPage;

	public PageIndicatorView(Context context) {
		super(context);
	}

	public PageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTotalPage(int total) {
		mTotalPage = total;
	}

	public void setCurrentPage(int page) {
		mCurrentPage = page;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float density = getResources().getDisplayMetrics().density;
		// A 3dp radius gives 6dp dots, and centres 10dp apart leave 4dp gaps; with density 2, dot
		// 2's centre is at 6 + 2 * 20 = 46 px.
		float radius = 3 * density;
		for (int i = 0; i < mTotalPage; i++) {
			// A current page outside 0 to total - 1 leaves every dot grey.
			mPaint.setColor(i == mCurrentPage ? 0xFFFFFFFF : 0xFF9E9E9E);
			canvas.drawCircle(radius + i * 10 * density, getHeight() / 2f, radius, mPaint);
		}
	}
}
