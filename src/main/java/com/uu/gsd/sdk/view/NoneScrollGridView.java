package com.uu.gsd.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid that does not scroll: it is as tall as all its rows, so it can sit inside a scrolling
 * parent and show every cell.
 */
public class NoneScrollGridView extends GridView {

	public NoneScrollGridView(Context context) {
		super(context);
	}

	public NoneScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoneScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge size lets the grid measure every row; shifted by 2 because a spec's
		// top two bits hold its mode.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
