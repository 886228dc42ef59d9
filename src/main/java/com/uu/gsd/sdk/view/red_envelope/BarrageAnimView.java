/*
 * Queues text lines and, on start(), turns each into a single-line white TextView animated across
 * the view's width. The starts are staggered so the lines leave one after another. Each line's
 * animator removes the line when it ends. The queue is emptied after scheduling, so a second
 * start() plays only lines added since.
 */
package com.uu.gsd.sdk.view.red_envelope;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The red envelope's barrage: each added line flies across the view from right to left, one
 * after another, when start() is called.
 */
public class BarrageAnimView extends FrameLayout {

	private static final long FLIGHT = 6000L;
	private static final long GAP = 1500L;
	private final List<String> mPending = new ArrayList<String>();

	public BarrageAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addBarrage(String text) {
		mPending.add(text);
	}

	public void start() {
		for (int i = 0; i < mPending.size(); i++) {
			TextView line = new TextView(getContext());
			line.setText(mPending.get(i));
			line.setTextColor(Color.WHITE);
			line.setSingleLine(true);
			addView(line);
			// Measured with unspecified specs so its natural width is known before layout; the
			// flight ends at minus that width, fully past the left edge.
			line.measure(0, 0);
			line.setTranslationX(getWidth());
			ObjectAnimator fly = ObjectAnimator.ofFloat(line, View.TRANSLATION_X,
					getWidth(), -line.getMeasuredWidth());
			fly.setDuration(FLIGHT);
			// Line i waits i × 1.5 s, so the third line (i = 2) leaves at 3 s, and each flight
			// lasts 6 s.
			fly.setStartDelay(i * GAP);
			fly.addListener(new BarrageEndListener(this, line));
			fly.start();
		}
		mPending.clear();
	}
}
