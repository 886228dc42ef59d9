package com.uu.gsd.sdk.ui;

import android.animation.ValueAnimator;

import com.uu.gsd.sdk.util.DensityUtil;

/**
 * Lifts the screen above the emoji keyboard (180dp) as the animation runs from 0 to 1; the hide
 * animation (StageReplyHideUpdateListener) runs the same lift from 1 to 0.
 */
class StageReplyShowUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	private GsdGameStageReplyActivity activity;

	StageReplyShowUpdateListener(GsdGameStageReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// Margin = animated fraction × 180dp in px. At 0.5 on a 2x screen: 0.5 × 360 = 180px.
		activity.allButEmojParams.bottomMargin = (int) ((Float) animation.getAnimatedValue() * DensityUtil.dip2px(activity, 180));
		// The params are set again so that the layout takes the new margin.
		activity.allButEmojLayout.setLayoutParams(activity.allButEmojParams);
	}
}
