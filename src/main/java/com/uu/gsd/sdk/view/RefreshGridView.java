package com.uu.gsd.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A grid with pull to refresh and load more, under the same rules as RefreshListView
 * (RefreshController's). A grid has no header or footer rows, so the pull opens a strip above
 * the cells and a load or the last page a strip below them; both show their text there.
 */
public class RefreshGridView extends GridView implements RefreshController.Host {

	/** Asked for a refresh (a pull) or for the next page (the footer). */
	public interface OnRefreshListener {
		void onRefresh();
	}

	private RefreshController mController;
	private Paint mPaint;
	private int mPadTop;
	private int mPadBottom;
	private int mFooterHeight;
	private int mHeaderHeight;
	private String mHeaderText;
	private String mFooterText;

	public RefreshGridView(Context context) {
		super(context);
		init(context);
	}

	public RefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RefreshGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mController = new RefreshController(this, this);
		// The layout's paddings, kept so header and footer strips are added to them, never to each
		// other.
		mPadTop = getPaddingTop();
		mPadBottom = getPaddingBottom();
		// Two thirds of the threshold: 40dp for 60dp.
		mFooterHeight = mController.getThreshold() * 2 / 3;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(Color.GRAY);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mController.mRefreshListener = listener;
	}

	public void setOnFooterLoadListener(OnRefreshListener listener) {
		mController.mFooterListener = listener;
	}

	/** Ends a pull refresh or a footer load. */
	public void stopRefresh() {
		mController.stop();
	}

	/** No page follows: the strip below shows that there is no more, and no more is asked. */
	public void setLoadLastPage() {
		mController.setLastPage();
	}

	@Override
	public void showHeader(int height, String text) {
		mHeaderHeight = height;
		mHeaderText = text;
		// The cells move down by the header's height; the bottom padding is left as it is.
		setPadding(getPaddingLeft(), mPadTop + height, getPaddingRight(), getPaddingBottom());
		invalidate();
	}

	@Override
	public void showFooter(String text) {
		mFooterText = text;
		// The strip opens only while loading or on the last page; the idle "more" text has no room
		// and is not drawn.
		boolean shown = mController.mLoading || mController.mLastPage;
		setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), mPadBottom + (shown ? mFooterHeight : 0));
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderHeight > 0) {
			drawText(canvas, mHeaderText, mPadTop + mHeaderHeight / 2f);
		}
		// Drawn only while the strip below is open.
		if (getPaddingBottom() > mPadBottom) {
			drawText(canvas, mFooterText, getHeight() - mPadBottom - mFooterHeight / 2f);
		}
	}

	private void drawText(Canvas canvas, String text, float centerY) {
		// ascent is negative, so this centres the text's height on centerY.
		canvas.drawText(text, getWidth() / 2f, centerY - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The controller sees every event first; a pull move never reaches the grid.
		return mController.onTouchEvent(ev) || super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Guards calls made before init sets the controller.
		if (mController != null) {
			// A grid has no header or footer rows, so every row is an item.
			mController.onScroll(getLastVisiblePosition(), getCount(), getCount());
		}
	}
}
