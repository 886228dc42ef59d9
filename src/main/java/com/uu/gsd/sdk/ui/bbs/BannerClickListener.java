/*
 * Toggles the red envelope panel when its entry button is tapped. Each tap reports action 218 and
 * makes the root view visible, then slides the root view's parent along Y. It also flips the
 * expanded flag shared with RedEnvelopView, which starts or stops the entry button's periodic
 * flip.
 */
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
        ActionReporter.ViewHolder.report(218, null);
        view.rootView.setVisibility(View.VISIBLE);
        ObjectAnimator slide;
        AnimatorSet slideSet;
        // While expanded, the parent slides from the root view's height back to 0 over 800 ms, and
        // posting MSG_SCROLL_IT restarts the repeating flip.
        if (view.expanded) {
            view.expanded = false;
            slide = ObjectAnimator.ofFloat(view.rootView.getParent(), "translationY", 
                    new float[] { view.rootView.getHeight(), 0.0F });
            slideSet = new AnimatorSet();
            slideSet.setDuration(800L);
            slideSet.setInterpolator(new LinearInterpolator());
            slideSet.play(slide);
            slideSet.start();
            view.uiHandler.sendEmptyMessage(RedEnvelopView.RedEnvelopUiHandler.MSG_SCROLL_IT);
        } else {
            view.expanded = true;
            slide = ObjectAnimator.ofFloat(view.rootView.getParent(), "translationY", 
                    new float[] { 0.0F, view.rootView.getHeight() });
            slideSet = new AnimatorSet();
            slideSet.setDuration(700L);
            slideSet.setInterpolator(new LinearInterpolator());
            slideSet.play(slide);
            slideSet.start();
            // On collapse the parent slides from 0 to the root view's height over 700 ms. Any
            // running flip is ended and queued MSG_SCROLL_IT messages are removed, so the flip
            // does not come back on its own.
            if (view.animatorSet != null) {
                view.animatorSet.end();
            }
            view.uiHandler.removeMessages(RedEnvelopView.RedEnvelopUiHandler.MSG_SCROLL_IT);
        }
    }
}
