package com.uu.gsd.sdk.ui.bbs;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.uu.gsd.sdk.adapter.ActionReporter;

final class BannerClickListener implements View.OnClickListener {
    
    private RedEnvelopView view;

    BannerClickListener(RedEnvelopView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        ActionReporter.viewHolder.report(218, null);
        RedEnvelopView view = this.view;
        view.rootView.setVisibility(View.VISIBLE);
        ObjectAnimator transAnimator1;
        AnimatorSet animatorSet1;
        // Toggles the panel. Collapsing slides it back over 800 ms and restarts the flip loop.
        // Expanding slides it down by its height over 700 ms, ends the flip and cancels the queued
        // flips.
        if (view.expanded) {
            view.expanded = false;
            transAnimator1 = ObjectAnimator.ofFloat(view.rootView.getParent(), "translationY", 
                    new float[] { this.view.rootView.getHeight(), 0.0F });
            animatorSet1 = new AnimatorSet();
            animatorSet1.setDuration(800L);
            animatorSet1.setInterpolator(new LinearInterpolator());
            animatorSet1.play(transAnimator1);
            animatorSet1.start();
            view.uiHandler.sendEmptyMessage(RedEnvelopView.RedEnvelopUiHandler.MSG_SCROLL_IT);
        } else {
            view.expanded = true;
            transAnimator1 = ObjectAnimator.ofFloat(view.rootView.getParent(), "translationY", 
                    new float[] { 0.0F, view.rootView.getHeight() });
            animatorSet1 = new AnimatorSet();
            animatorSet1.setDuration(700L);
            animatorSet1.setInterpolator(new LinearInterpolator());
            animatorSet1.play(transAnimator1);
            animatorSet1.start();
            if (view.animatorSet != null) {
                view.animatorSet.end();
            }
            view.uiHandler.removeMessages(RedEnvelopView.RedEnvelopUiHandler.MSG_SCROLL_IT);
        }
    }
}
