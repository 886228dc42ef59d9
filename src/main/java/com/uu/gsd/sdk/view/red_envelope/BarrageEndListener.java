package com.uu.gsd.sdk.view.red_envelope;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** A barrage line that has flown across is taken away. */
final class BarrageEndListener extends AnimatorListenerAdapter {

	private BarrageAnimView view;
	private View line;

	BarrageEndListener(BarrageAnimView view, View line) {
		this.view = view;
		this.line = line;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		// Also runs when the animation is cancelled, so no line is left behind.
		view.removeView(line);
	}
}
