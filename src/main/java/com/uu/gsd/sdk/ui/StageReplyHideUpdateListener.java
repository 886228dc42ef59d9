package com.uu.gsd.sdk.ui;

import android.animation.ValueAnimator;

import com.uu.gsd.sdk.util.DensityUtil;

/** Lowers the screen over the emoji keyboard again as the animation runs from 1 to 0. */
final class StageReplyHideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	private GsdGameStageReplyActivity activity;

	StageReplyHideUpdateListener(GsdGameStageReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		activity.allButEmojParams.bottomMargin = (int) ((Float) animation.getAnimatedValue() * DensityUtil.dip2px(activity, 180));
		activity.allButEmojLayout.setLayoutParams(activity.allButEmojParams);
	}
}
